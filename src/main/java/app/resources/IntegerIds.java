/*
 * Holds reassignable public static int fields; the five column_count_ fields take consecutive
 * values 2131427335 to 2131427339.
 */
package app.resources;

public abstract class IntegerIds {
    public static int ad_rectangle_height = 2131427330;
    public static int ad_rectangle_width = 2131427331;
    public static int column_count_leaflet_pages = 2131427335;
    public static int column_count_papers = 2131427336;
    public static int column_count_papers_more = 2131427337;
    public static int column_count_papers_promoted = 2131427338;
    public static int column_count_search = 2131427339;
}
