/*
 * Holds a single mutable static int identifier named mp_container, with no other members.
 */
package app.resourceids;

public abstract class MapContainerIds {
    public static int mp_container = 2131362476;
}
