// Stand-in for the IWA mobile SDK (pl.obsalix.iwamobilesdk), which no registry serves.
package pl.obsalix.iwamobilesdk.traffic;

public enum StreamType {
    VIDEO,
    AUDIO
}
