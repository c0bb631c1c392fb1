/*
 * Holds reassignable public static int fields under dimension-style names, with values rising from
 * 2131165265 to 2131166072 and never repeating.
 */
package app.resources;

public abstract class DimenIds {
    public static int activity_horizontal_margin = 2131165265;
    public static int activity_vertical_margin = 2131165266;
    /**
     * ad_rectangle_height and ad_rectangle_width also exist in IntegerIds with other values,
     * 2131427330 and 2131427331, so the class named in the access decides which value is read.
     */
    public static int ad_rectangle_height = 2131165267;
    public static int ad_rectangle_width = 2131165268;
    public static int base_module_link_size = 2131165277;
    public static int chose_store_recycler_bottom_padding = 2131165283;
    public static int default_item_padding_normal = 2131165309;
    public static int default_item_padding_small = 2131165310;
    public static int leaflet_paper_preview_current_border_padding = 2131165411;
    public static int margin_16 = 2131165800;
    public static int offer_promo_text_size = 2131166053;
    public static int spacing_leaflets_adapter = 2131166062;
    public static int tab_text_size = 2131166063;
    public static int tutorial_text_size_content = 2131166072;
}
