/*
 * Maps string-style names to int values through public static fields of an abstract class in the
 * strings package, apart from the app.resources classes, and any class may overwrite them. Values
 * rise in declaration order from 2131951616 to 2131952352 without repeats and are all above every
 * value declared in app.resources, so no value here equals one there.
 */
package strings;

public abstract class StringIds {
    /**
     * The 27 abc_ fields fill 2131951616 to 2131951642 without gaps.
     */
    public static int abc_action_bar_home_description = 2131951616;
    public static int abc_action_bar_up_description = 2131951617;
    public static int abc_action_menu_overflow_description = 2131951618;
    public static int abc_action_mode_done = 2131951619;
    public static int abc_activity_chooser_view_see_all = 2131951620;
    public static int abc_activitychooserview_choose_application = 2131951621;
    public static int abc_capital_off = 2131951622;
    public static int abc_capital_on = 2131951623;
    public static int abc_menu_alt_shortcut_label = 2131951624;
    public static int abc_menu_ctrl_shortcut_label = 2131951625;
    public static int abc_menu_delete_shortcut_label = 2131951626;
    public static int abc_menu_enter_shortcut_label = 2131951627;
    public static int abc_menu_function_shortcut_label = 2131951628;
    public static int abc_menu_meta_shortcut_label = 2131951629;
    public static int abc_menu_shift_shortcut_label = 2131951630;
    public static int abc_menu_space_shortcut_label = 2131951631;
    public static int abc_menu_sym_shortcut_label = 2131951632;
    public static int abc_prepend_shortcut_label = 2131951633;
    public static int abc_search_hint = 2131951634;
    public static int abc_searchview_description_clear = 2131951635;
    public static int abc_searchview_description_query = 2131951636;
    public static int abc_searchview_description_search = 2131951637;
    public static int abc_searchview_description_submit = 2131951638;
    public static int abc_searchview_description_voice = 2131951639;
    public static int abc_shareactionprovider_share_with = 2131951640;
    public static int abc_shareactionprovider_share_with_application = 2131951641;
    public static int abc_toolbar_collapse_description = 2131951642;
    /**
     * The seven ayp_ fields fill 2131951789 to 2131951795, 147 above the last abc_ value.
     */
    public static int ayp_custom_action_left = 2131951789;
    public static int ayp_custom_action_right = 2131951790;
    public static int ayp_full_screen_button = 2131951791;
    public static int ayp_live = 2131951792;
    public static int ayp_null_time = 2131951793;
    public static int ayp_open_video_in_youtube = 2131951794;
    public static int ayp_play_button = 2131951795;
    /**
     * The last two fields stand apart: search_menu_title at 2131952306, and
     * status_bar_notification_info_overflow 46 higher at 2131952352.
     */
    public static int search_menu_title = 2131952306;
    public static int status_bar_notification_info_overflow = 2131952352;
}
