/*
 * Maps colour-style names to int values through public static fields of an abstract class, so
 * other code reads a value by name, for example ColorIds.white for 2131100510. The fields are not
 * final, so they are not compile-time constants: each use reads the live field, and a write from
 * any class is seen by all later reads. Values rise in declaration order from 2131099682 to
 * 2131100518, so none repeat.
 */
package app.resources;

public abstract class ColorIds {
    public static int background_dark_grey = 2131099682;
    public static int background_grey = 2131099685;
    public static int background_white_grey = 2131099688;
    /**
     * black and its six suffixed variants take the consecutive values 2131099689 to 2131099695;
     * the numbers inside the names play no part in the values.
     */
    public static int black = 2131099689;
    public static int black_100 = 2131099690;
    public static int black_disabled_or_hint_38 = 2131099691;
    public static int black_divider_12 = 2131099692;
    public static int black_primary_85 = 2131099693;
    public static int black_primary_87 = 2131099694;
    public static int black_secondary_54 = 2131099695;
    public static int blue_fb = 2131099696;
    public static int blue_google = 2131099697;
    public static int colorAccent = 2131099716;
    public static int colorPrimary = 2131099717;
    public static int colorPrimaryDark = 2131099718;
    public static int darkGray = 2131099747;
    public static int gray = 2131099802;
    public static int gray_2 = 2131099803;
    public static int green = 2131099804;
    public static int green_toast = 2131099805;
    public static int light_grey = 2131099808;
    /**
     * Values jump from 2131099808 to 2131100244 here, a gap of 436, so neighbouring fields need
     * not differ by one.
     */
    public static int map_contractor_selected_item = 2131100244;
    public static int map_divider = 2131100245;
    public static int material_grey = 2131100326;
    public static int material_white = 2131100411;
    public static int moduleRectBackground = 2131100412;
    public static int offerDrawableBackground = 2131100471;
    public static int progress_bar_background_color = 2131100486;
    public static int red = 2131100487;
    public static int red_25 = 2131100488;
    public static int red_50 = 2131100489;
    public static int red_disable = 2131100490;
    public static int red_transparent = 2131100491;
    public static int selector_switch_thumb_color = 2131100498;
    public static int selector_switch_track_color = 2131100499;
    public static int tab_text_color = 2131100506;
    public static int through_button_blue = 2131100507;
    /**
     * white and its seven suffixed variants fill 2131100510 to 2131100517, and yellow takes the
     * last value, 2131100518.
     */
    public static int white = 2131100510;
    public static int white_disabled_or_hint_40 = 2131100511;
    public static int white_disabled_or_hint_50 = 2131100512;
    public static int white_divider_12 = 2131100513;
    public static int white_primary_100 = 2131100514;
    public static int white_secondary_70 = 2131100515;
    public static int white_secondary_80 = 2131100516;
    public static int white_secondary_87 = 2131100517;
    public static int yellow = 2131100518;
}
