// Stand-in for the IWA mobile SDK (pl.obsalix.iwamobilesdk), which no registry serves: the message types of the traffic messages.
package pl.obsalix.iwamobilesdk.traffic.datatype;

public enum Type {
    ALIVE,
    END_PAGE_VIEW,
    EVENT,
    INFO,
    LOAD,
    PAGE_VIEW,
    STREAM
}
