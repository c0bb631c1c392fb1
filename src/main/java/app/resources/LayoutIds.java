/*
 * Maps layout-style names to int values through public static fields of an abstract class, so
 * other code can pass a value such as LayoutIds.activity_main, 2131558444, by name. The fields are
 * not final, so the compiler does not inline them: every use reads the live field, and a write
 * from any class is seen by all later reads. Values rise with declaration order from 2131558428 to
 * 2131558709 and never repeat, and fields sharing a name prefix sit in one block.
 */
package app.resources;

/**
 * Abstract and without instance members, so it is not instantiated; only its static fields are
 * read or written.
 */
public abstract class LayoutIds {
    /**
     * The 32 activity_ fields begin here at 2131558428 and end at activity_unlock_content,
     * 2131558461.
     */
    public static int activity_article_viewer = 2131558428;
    public static int activity_calendar = 2131558429;
    public static int activity_change_password = 2131558430;
    public static int activity_choose_store = 2131558431;
    public static int activity_confirm_email = 2131558432;
    public static int activity_contact = 2131558433;
    public static int activity_contractor = 2131558434;
    public static int activity_deeplink_leaflet_viewer = 2131558435;
    public static int activity_delete_account = 2131558436;
    public static int activity_filter_offers = 2131558437;
    public static int activity_filtered_leaflets = 2131558438;
    public static int activity_filtered_offers = 2131558439;
    public static int activity_leafler_viewer_preview = 2131558440;
    public static int activity_leaflets_viewer = 2131558441;
    public static int activity_liked_tags = 2131558442;
    public static int activity_login = 2131558443;
    public static int activity_main = 2131558444;
    public static int activity_map = 2131558445;
    public static int activity_menu = 2131558446;
    public static int activity_notifications_list = 2131558447;
    public static int activity_offer = 2131558448;
    public static int activity_offer_web_view = 2131558449;
    /**
     * 2131558450 and 2131558451 are skipped between activity_offer_web_view and activity_rate_us,
     * the only gap inside the activity_ block.
     */
    public static int activity_rate_us = 2131558452;
    public static int activity_result_of_searched = 2131558453;
    public static int activity_search = 2131558454;
    public static int activity_search_city = 2131558455;
    public static int activity_search_filter_stores = 2131558456;
    public static int activity_shopping_list = 2131558457;
    public static int activity_signup = 2131558458;
    public static int activity_signup_social = 2131558459;
    public static int activity_splash = 2131558460;
    public static int activity_unlock_content = 2131558461;
    /**
     * debug_test_notifications stands alone at 2131558482, 21 above the last activity_ value.
     */
    public static int debug_test_notifications = 2131558482;
    /**
     * The two dialog_ fields take the adjacent values 2131558498 and 2131558499.
     */
    public static int dialog_leaflet_add_item = 2131558498;
    public static int dialog_shopping_list_edit = 2131558499;
    /**
     * The 26 fragment_ fields fill 2131558512 to 2131558537 with no gaps, so each sits one above
     * the field before it.
     */
    public static int fragment_article_leaflet_page = 2131558512;
    public static int fragment_articles_search = 2131558513;
    public static int fragment_blog = 2131558514;
    public static int fragment_blog_leaflets_viewer = 2131558515;
    public static int fragment_blog_main = 2131558516;
    public static int fragment_contractors = 2131558517;
    public static int fragment_contractors_main = 2131558518;
    public static int fragment_contractors_search = 2131558519;
    public static int fragment_leaflet_page_horizontal = 2131558520;
    public static int fragment_leaflet_page_wrapper = 2131558521;
    public static int fragment_leaflet_viewer_ad = 2131558522;
    public static int fragment_leaflet_viewer_insert = 2131558523;
    public static int fragment_leaflets = 2131558524;
    public static int fragment_leaflets_main = 2131558525;
    public static int fragment_leaflets_more = 2131558526;
    public static int fragment_leaflets_search = 2131558527;
    public static int fragment_liked_tags = 2131558528;
    public static int fragment_offers = 2131558529;
    public static int fragment_offers_main = 2131558530;
    public static int fragment_offers_search = 2131558531;
    public static int fragment_scrollable_filters = 2131558532;
    public static int fragment_search_filters = 2131558533;
    public static int fragment_search_result = 2131558534;
    public static int fragment_shopping_list = 2131558535;
    public static int fragment_shopping_list_search = 2131558536;
    public static int fragment_shopping_list_search_result = 2131558537;
    /**
     * The 39 item_ fields fill 2131558542 to 2131558580 without gaps.
     */
    public static int item_article = 2131558542;
    public static int item_calendar = 2131558543;
    public static int item_calendar_first = 2131558544;
    public static int item_contractor = 2131558545;
    public static int item_contractor_filter = 2131558546;
    public static int item_contractor_map = 2131558547;
    public static int item_contractor_search = 2131558548;
    public static int item_custom_tab = 2131558549;
    public static int item_filter = 2131558550;
    /**
     * item_leaflet_b and item_leaflet_c are neighbours, 2131558551 and 2131558552; the letter
     * suffix belongs to the name only.
     */
    public static int item_leaflet_b = 2131558551;
    public static int item_leaflet_c = 2131558552;
    public static int item_leaflet_native_ad = 2131558553;
    public static int item_leaflet_page_preview = 2131558554;
    public static int item_leaflet_rectangle_ad = 2131558555;
    public static int item_liked_product = 2131558556;
    public static int item_location = 2131558557;
    public static int item_location_map = 2131558558;
    public static int item_map_empty_list = 2131558559;
    public static int item_network = 2131558560;
    /**
     * The three item_notification_ fields take 2131558561 to 2131558563.
     */
    public static int item_notification_leaflets = 2131558561;
    public static int item_notification_products = 2131558562;
    public static int item_notification_products_header = 2131558563;
    public static int item_offer = 2131558564;
    public static int item_scrollable_filter = 2131558565;
    public static int item_search = 2131558566;
    public static int item_search_autocomplete_tag = 2131558567;
    public static int item_search_filter_stores = 2131558568;
    public static int item_search_filter_stores_title = 2131558569;
    public static int item_search_tag = 2131558570;
    /**
     * The nine item_shopping_list_ fields take 2131558571 to 2131558579.
     */
    public static int item_shopping_list_animation_tutorial = 2131558571;
    public static int item_shopping_list_bottom = 2131558572;
    public static int item_shopping_list_contractor = 2131558573;
    public static int item_shopping_list_divider = 2131558574;
    public static int item_shopping_list_item = 2131558575;
    public static int item_shopping_list_search_leaflet = 2131558576;
    public static int item_shopping_list_search_offer = 2131558577;
    public static int item_shopping_list_search_title = 2131558578;
    public static int item_shopping_list_summary = 2131558579;
    public static int item_tag_offer = 2131558580;
    /**
     * The 17 layout_ fields continue straight on from the item_ block, filling 2131558581 to
     * 2131558597.
     */
    public static int layout_leaflet_toolbar = 2131558581;
    public static int layout_link_fab = 2131558582;
    public static int layout_menu_leaflet_viewer = 2131558583;
    public static int layout_notifications_tabs = 2131558584;
    public static int layout_search_filters = 2131558585;
    public static int layout_shared_toolbar = 2131558586;
    public static int layout_shopping_list_empty = 2131558587;
    public static int layout_tab = 2131558588;
    /**
     * From layout_tutorial_300 to layout_tutorial_305, each step of one in the suffix is a step of
     * one in the value, 2131558589 to 2131558594, but the suffix is not the value itself.
     */
    public static int layout_tutorial_300 = 2131558589;
    public static int layout_tutorial_301 = 2131558590;
    public static int layout_tutorial_302 = 2131558591;
    public static int layout_tutorial_303 = 2131558592;
    public static int layout_tutorial_304 = 2131558593;
    public static int layout_tutorial_305 = 2131558594;
    public static int layout_update_app = 2131558595;
    public static int layout_video = 2131558596;
    public static int layout_viewer_bottom_bar = 2131558597;
    /**
     * The toast_ fields jump to 2131558695, 98 above layout_viewer_bottom_bar, and take three
     * adjacent values.
     */
    public static int toast_black_custom = 2131558695;
    public static int toast_green_custom = 2131558696;
    public static int toast_grey_custom = 2131558697;
    /**
     * The 12 view_ fields follow the toast_ block and fill 2131558698 to 2131558709, the largest
     * value in this class.
     */
    public static int view_article_leaflet_page = 2131558698;
    /**
     * The five view_censored_ fields hold 2131558699 to 2131558703 in the order listed.
     */
    public static int view_censored_adapter = 2131558699;
    public static int view_censored_adapter_rounded_corners = 2131558700;
    public static int view_censored_adapter_small = 2131558701;
    public static int view_censored_full = 2131558702;
    public static int view_censored_search = 2131558703;
    public static int view_delete_account_description = 2131558704;
    public static int view_leaflet_archived = 2131558705;
    public static int view_leaflet_page = 2131558706;
    public static int view_loader_dialog = 2131558707;
    public static int view_signup_checkboxes = 2131558708;
    public static int view_signup_data = 2131558709;
}
