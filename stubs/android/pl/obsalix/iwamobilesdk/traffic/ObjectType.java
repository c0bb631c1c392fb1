// Stand-in for the IWA mobile SDK (pl.obsalix.iwamobilesdk), which no registry serves: kinds of object a page view is about.
package pl.obsalix.iwamobilesdk.traffic;

public enum ObjectType {
    ARTICLE,
    GALLERY,
    VIDEO,
    OTHER
}
