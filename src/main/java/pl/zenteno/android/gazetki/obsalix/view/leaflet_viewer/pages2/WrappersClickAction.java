/*
 * Nine constants naming click actions, with NONE for no action.
 */
package pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.pages2;

public enum WrappersClickAction {
    NONE,
    ADD_SL,
    REMOVE_SL,
    EXTERNAL_VIDEO,
    OFFER,
    LINK,
    BUTTON,
    CLOSE,
    OVER
}
