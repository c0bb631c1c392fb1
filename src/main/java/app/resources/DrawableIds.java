/*
 * Maps drawable-style names to int values through public static fields of an abstract class, so
 * other code reads them by name, for example DrawableIds.ic_cart for 2131231047. None of the
 * fields is final: each use reads the current field rather than an inlined constant, and an
 * assignment anywhere changes what every later reader sees. Values rise strictly in declaration
 * order from 2131230857 to 2131231252, so no two fields share a value, but the sequence has gaps.
 */
package app.resources;

/**
 * Declared abstract with no abstract methods and no instance state, so it is never created; all
 * access goes through the static fields.
 */
public abstract class DrawableIds {
    /**
     * The three bg_badge_ fields take consecutive values 2131230857, 2131230858 and 2131230859;
     * the colour word in each name does not enter the value.
     */
    public static int bg_badge_black = 2131230857;
    public static int bg_badge_grey = 2131230858;
    public static int bg_badge_white = 2131230859;
    public static int bg_color_primary = 2131230860;
    public static int bg_green_icon_circle = 2131230861;
    public static int bg_item_leaflet_page_preview = 2131230862;
    public static int bg_main_splash = 2131230863;
    public static int bg_red_icon_circle = 2131230864;
    public static int bg_red_icon_circle_solid = 2131230865;
    public static int bg_splash = 2131230866;
    public static int bg_white_rounded_bottom = 2131230867;
    public static int biedronka_logo = 2131230868;
    /**
     * Values jump from 2131230868 to 2131230878 here, so adjacent fields in this list do not
     * always differ by one.
     */
    public static int circular_progress_bar = 2131230878;
    public static int color_cursor = 2131230880;
    public static int ding_logo_text = 2131230928;
    public static int gazeki_biedronka = 2131231008;
    public static int gradient_leaflet_viewer_270 = 2131231011;
    public static int gradient_list_adapter = 2131231012;
    public static int gradient_list_adapter_white = 2131231013;
    /**
     * The ic_ prefixed fields run from here, at 2131231014, to ic_video_grey_with_shadow at
     * 2131231130; icon_leaflet after them has the prefix icon_ and continues at 2131231131.
     */
    public static int ic_accept_green = 2131231014;
    public static int ic_add_to_list_grey = 2131231015;
    /**
     * Each _with_shadow field here sits exactly one above its base name: 2131231015 to 2131231016
     * for this pair, and the same for ic_close_module_grey, ic_info_grey, ic_open_link_primary,
     * ic_remove_from_list_grey and ic_video_grey.
     */
    public static int ic_add_to_list_grey_with_shadow = 2131231016;
    public static int ic_arrow_back_black = 2131231017;
    /**
     * 2131231018 is skipped between the two ic_arrow_back_ fields, so a value cannot be predicted
     * by adding one to its neighbour's.
     */
    public static int ic_arrow_back_white = 2131231019;
    public static int ic_arrow_big = 2131231020;
    /**
     * ic_arrow_down_ and ic_arrow_up_ each come in black, black_100, map and white variants, and
     * every up value is 6 above its down match, as in 2131231022 against 2131231028.
     */
    public static int ic_arrow_down_black = 2131231022;
    public static int ic_arrow_down_black_100 = 2131231023;
    public static int ic_arrow_down_map = 2131231024;
    public static int ic_arrow_down_white = 2131231025;
    public static int ic_arrow_drop_up_white = 2131231026;
    public static int ic_arrow_right = 2131231027;
    public static int ic_arrow_up_black = 2131231028;
    public static int ic_arrow_up_black_100 = 2131231029;
    public static int ic_arrow_up_map = 2131231030;
    public static int ic_arrow_up_white = 2131231031;
    public static int ic_baseline_close_black = 2131231032;
    public static int ic_baseline_close_white = 2131231033;
    /**
     * The six ic_bell fields take the consecutive values 2131231034 to 2131231039.
     */
    public static int ic_bell = 2131231034;
    public static int ic_bell_16 = 2131231035;
    public static int ic_bell_black = 2131231036;
    public static int ic_bell_filled = 2131231037;
    public static int ic_bell_filled_white = 2131231038;
    public static int ic_bell_white = 2131231039;
    public static int ic_calendar_closed = 2131231040;
    /**
     * The value jumps from 2131231040 to 2131231047 here, leaving the six numbers between
     * ic_calendar_closed and ic_cart unassigned in this class.
     */
    public static int ic_cart = 2131231047;
    public static int ic_check_box_checked_white = 2131231048;
    public static int ic_circle_red_4px = 2131231049;
    public static int ic_clock = 2131231051;
    public static int ic_close_black = 2131231053;
    public static int ic_close_grey = 2131231054;
    public static int ic_close_module_grey = 2131231055;
    public static int ic_close_module_grey_with_shadow = 2131231056;
    public static int ic_close_primary = 2131231057;
    public static int ic_close_white = 2131231058;
    public static int ic_ding_launcher_background = 2131231059;
    public static int ic_ding_logo_text = 2131231060;
    public static int ic_ding_push = 2131231061;
    public static int ic_dot_black = 2131231062;
    public static int ic_edit_icon = 2131231063;
    public static int ic_facebook_icon = 2131231064;
    public static int ic_google_icon = 2131231065;
    public static int ic_info_grey = 2131231066;
    public static int ic_info_grey_with_shadow = 2131231067;
    public static int ic_leaflet_badges_green = 2131231069;
    public static int ic_leaflet_badges_primary = 2131231070;
    public static int ic_leaflet_location = 2131231071;
    public static int ic_leaflet_location_big = 2131231072;
    public static int ic_leaflet_other_leaflets = 2131231073;
    public static int ic_leaflet_pages = 2131231074;
    public static int ic_leaflet_share = 2131231075;
    public static int ic_leaflet_share_white = 2131231076;
    public static int ic_lens_primary_png = 2131231077;
    public static int ic_list = 2131231078;
    public static int ic_list_add = 2131231079;
    public static int ic_list_add_red = 2131231080;
    public static int ic_list_add_white = 2131231081;
    public static int ic_list_added = 2131231082;
    public static int ic_location = 2131231083;
    public static int ic_location_2 = 2131231084;
    public static int ic_location_white = 2131231085;
    /**
     * Values 2131231086 to 2131231088 are not assigned to any field in this class.
     */
    public static int ic_map = 2131231089;
    public static int ic_map_pin = 2131231090;
    public static int ic_marker = 2131231091;
    /**
     * ic_menu and the nine ic_menu_ fields after it take the ten consecutive values 2131231092 to
     * 2131231101.
     */
    public static int ic_menu = 2131231092;
    public static int ic_menu_contact = 2131231093;
    public static int ic_menu_favourites = 2131231094;
    public static int ic_menu_location = 2131231095;
    public static int ic_menu_location_black = 2131231096;
    public static int ic_menu_login = 2131231097;
    public static int ic_menu_privacy = 2131231098;
    public static int ic_menu_rate = 2131231099;
    public static int ic_menu_register = 2131231100;
    public static int ic_menu_sunday = 2131231101;
    public static int ic_more = 2131231102;
    public static int ic_navigate = 2131231107;
    public static int ic_notifications_calednar = 2131231108;
    public static int ic_offer_link = 2131231109;
    public static int ic_open_link_primary = 2131231110;
    public static int ic_open_link_primary_with_shadow = 2131231111;
    public static int ic_plus = 2131231112;
    /**
     * ic_rate_star_off and ic_rate_star_on are adjacent, 2131231113 and 2131231114, as are
     * ic_sunday_closed and ic_sunday_open at 2131231121 and 2131231122.
     */
    public static int ic_rate_star_off = 2131231113;
    public static int ic_rate_star_on = 2131231114;
    public static int ic_remove_from_list_grey = 2131231115;
    public static int ic_remove_from_list_grey_with_shadow = 2131231116;
    public static int ic_search = 2131231117;
    public static int ic_search_black = 2131231118;
    public static int ic_search_grey = 2131231120;
    public static int ic_sunday_closed = 2131231121;
    public static int ic_sunday_open = 2131231122;
    public static int ic_swipe_left_icon = 2131231123;
    /**
     * The five ic_test_placeholder fields fill 2131231124 to 2131231128 without gaps.
     */
    public static int ic_test_placeholder = 2131231124;
    public static int ic_test_placeholder_contractor_logo = 2131231125;
    public static int ic_test_placeholder_recycler = 2131231126;
    public static int ic_test_placeholder_small = 2131231127;
    public static int ic_test_placeholder_smallest = 2131231128;
    public static int ic_video_grey = 2131231129;
    public static int ic_video_grey_with_shadow = 2131231130;
    public static int icon_leaflet = 2131231131;
    public static int icon_user_location = 2131231132;
    public static int image_border = 2131231133;
    public static int item_shopping_list_ribbon = 2131231136;
    public static int item_through_button_shape = 2131231137;
    public static int leaflet_viewer_border = 2131231138;
    public static int liked_products_border = 2131231139;
    public static int location_background = 2131231140;
    /**
     * The value jumps here from 2131231140 to 2131231209, a difference of 69.
     */
    public static int noise = 2131231209;
    public static int notification_info_background = 2131231218;
    /**
     * The four offer_cheaper_ fields take 2131231224 to 2131231227; each _activity_background
     * value is one below the matching red or yellow _background value.
     */
    public static int offer_cheaper_red_activity_background = 2131231224;
    public static int offer_cheaper_red_background = 2131231225;
    public static int offer_cheaper_yellow_activity_background = 2131231226;
    public static int offer_cheaper_yellow_background = 2131231227;
    public static int offer_tile_border = 2131231228;
    public static int offerta_bierdonka = 2131231229;
    /**
     * The rounded_ fields span 2131231233 to 2131231244 with only 2131231237 unassigned, between
     * rounded_gray_bg_radius_25 and rounded_red_error_bg.
     */
    public static int rounded_black_bg_radius_24dp = 2131231233;
    public static int rounded_black_bg_radius_8dp = 2131231234;
    public static int rounded_gray_bg_radius_10 = 2131231235;
    public static int rounded_gray_bg_radius_25 = 2131231236;
    public static int rounded_red_error_bg = 2131231238;
    public static int rounded_red_top_bg_radius_6 = 2131231239;
    public static int rounded_scrollable_filter_shape_close = 2131231240;
    public static int rounded_scrollable_filter_shape_item = 2131231241;
    public static int rounded_scrollable_filter_shape_item_gray = 2131231242;
    public static int rounded_scrollable_filter_shape_item_selected = 2131231243;
    public static int rounded_white_bg_radius_6 = 2131231244;
    public static int splash_background = 2131231245;
    public static int splash_eu_bg = 2131231246;
    /**
     * switch_thumb and switch_track sit at 2131231247 and 2131231248; ColorIds holds
     * selector_switch_thumb_color and selector_switch_track_color as separate fields with
     * different values.
     */
    public static int switch_thumb = 2131231247;
    public static int switch_track = 2131231248;
    /**
     * The last three fields, the toast_ backgrounds, take 2131231250 to 2131231252, the highest
     * values in this class.
     */
    public static int toast_black_background = 2131231250;
    public static int toast_green_background = 2131231251;
    public static int toast_grey_background = 2131231252;
}
