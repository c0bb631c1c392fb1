/*
 * Holds a single mutable static int identifier named msb_map_fragment, with no other members.
 */
package app.resourceids;

public abstract class MapFragmentIds {
    public static int msb_map_fragment = 2131558625;
}
