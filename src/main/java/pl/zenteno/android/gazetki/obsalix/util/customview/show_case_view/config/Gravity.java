/*
 * Two placement options: automatic or centered.
 */
package pl.zenteno.android.gazetki.obsalix.util.customview.show_case_view.config;

public enum Gravity {
    AUTO,
    CENTER
}
