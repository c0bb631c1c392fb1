/*
 * Gives 461 names to fixed integers as public static int fields of one class. There are no
 * methods, so nothing is computed and every value is read straight from a field by name. The
 * numbers rise strictly in declaration order, from 2131951643 on the first field to 2131952392 on
 * the last. They come in runs that step by exactly one, broken by gaps that no field fills.
 * Because no field is final, the class is shared mutable state: any code that can see a field may
 * reassign it, and every reader sees whatever was stored last.
 */
package app.resources;

/**
 * The class is abstract and declares no constructor, so it cannot be created with new, and nothing
 * in it needs an instance; access goes through the class name, as in StringResources.app_name.
 * Without final, these fields are not constant expressions under Java rules. They cannot serve as
 * case labels in a switch, and they are not inlined into other classes at compile time, so each
 * read fetches the value currently stored.
 */
public abstract class StringResources {
    /**
     * The first run starts here. Values climb by one per field, so accept_title_btn is 2131951643
     * and activity_title_shopping_list is 2131951644, continuing without a break through the last
     * agc_plugin_ field at 2131951686: 44 fields in all.
     */
    public static int accept_title_btn = 2131951643;

    public static int activity_title_shopping_list = 2131951644;

    public static int adult_content_title = 2131951645;

    public static int adult_regulations = 2131951646;

    public static int adult_title = 2131951647;

    public static int adult_toast = 2131951648;

    /**
     * The 20 agc_ fields hold the consecutive values 2131951649 to 2131951668. The long
     * hexadecimal suffixes belong to the names; nothing in this class derives a value from them,
     * and a reference must repeat each one exactly.
     */
    public static int agc_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 2131951649;

    public static int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 2131951650;

    public static int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA = 2131951651;

    public static int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 2131951652;

    public static int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 2131951653;

    public static int agc_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 2131951654;

    public static int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 2131951655;

    public static int agc_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 2131951656;

    public static int agc_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 2131951657;

    public static int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 2131951658;

    public static int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 2131951659;

    public static int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 2131951660;

    public static int agc_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 2131951661;

    public static int agc_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 2131951662;

    public static int agc_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 2131951663;

    public static int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC = 2131951664;

    public static int agc_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 2131951665;

    public static int agc_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 2131951666;

    public static int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F = 2131951667;

    public static int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767 = 2131951668;

    /**
     * The 18 agc_plugin_ fields take 2131951669 to 2131951686. Sixteen of their suffixes also
     * appear on agc_ fields, but the twins are not a fixed distance apart. For the 039385… suffix
     * the values are 2131951649 and 2131951669, 20 apart, while for C614C7… they are 2131951665
     * and 2131951684, 19 apart, because agc_B9EAB7… has no plugin twin and pushes the later agc_
     * values up by one.
     */
    public static int agc_plugin_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 2131951669;

    public static int agc_plugin_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 2131951670;

    public static int agc_plugin_20C39C427C0DC45EDDE623F1961B39EF8692D82E13D5C53E83B87FE9C2545BE3 = 2131951671;

    public static int agc_plugin_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 2131951672;

    public static int agc_plugin_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 2131951673;

    public static int agc_plugin_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 2131951674;

    public static int agc_plugin_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 2131951675;

    public static int agc_plugin_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 2131951676;

    public static int agc_plugin_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 2131951677;

    public static int agc_plugin_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 2131951678;

    public static int agc_plugin_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 2131951679;

    public static int agc_plugin_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 2131951680;

    public static int agc_plugin_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 2131951681;

    public static int agc_plugin_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 2131951682;

    public static int agc_plugin_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 2131951683;

    public static int agc_plugin_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 2131951684;

    public static int agc_plugin_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 2131951685;

    public static int agc_plugin_DA2F073E06F78938166F247273729DFE465BF7E46105C13CE7CC651047BF0CA4 = 2131951686;

    /**
     * api_label_100_leaflet_recommended is 2131951688, so 2131951687, between it and the field
     * above, is held by no field in this class. The number inside an api_label_ name never enters
     * its value: api_label_110_contractor_notification_of and api_label_110_empty_leaflets share
     * 110 yet hold 2131951691 and 2131951692.
     */
    public static int api_label_100_leaflet_recommended = 2131951688;

    public static int api_label_100_leaflet_selected = 2131951689;

    public static int api_label_109_contractor_notification_on = 2131951690;

    public static int api_label_110_contractor_notification_of = 2131951691;

    public static int api_label_110_empty_leaflets = 2131951692;

    public static int api_label_111_search_hint = 2131951693;

    public static int api_label_114_shopping_list_add_empty = 2131951694;

    public static int api_label_114_shopping_list_add_hint = 2131951695;

    public static int api_label_119_notifications_button_contractors = 2131951696;

    public static int api_label_119_notifications_button_favourites_tags = 2131951697;

    public static int api_label_119_notifications_empty = 2131951698;

    public static int api_label_122_settings_new_leaflet_from_favourite_contractor_subtitle = 2131951699;

    public static int api_label_122_settings_new_leaflet_from_favourite_contractor_title = 2131951700;

    public static int api_label_123_favourites_products_empty = 2131951701;

    public static int api_label_123_favourites_products_hint = 2131951702;

    public static int api_label_126_change_password_button = 2131951703;

    public static int api_label_126_change_password_hint_new = 2131951704;

    public static int api_label_126_change_password_hint_old = 2131951705;

    public static int api_label_126_change_password_hint_repeat = 2131951706;

    public static int api_label_131_leaflet_viewer_after_last_also_check = 2131951707;

    public static int api_label_136_product_details_button_add_to_shopping_list = 2131951708;

    public static int api_label_136_product_details_button_check_on = 2131951709;

    public static int api_label_136_product_details_similar = 2131951710;

    public static int api_label_136_product_details_tags = 2131951711;

    public static int api_label_137_product_details_added_toast = 2131951712;

    public static int api_label_137_product_details_removed_toast = 2131951713;

    /**
     * api_label_202_localization at 2131951714 directly follows
     * api_label_137_product_details_removed_toast at 2131951713, so the jump from 137 to 202 in
     * the names leaves no gap in the values.
     */
    public static int api_label_202_localization = 2131951714;

    public static int api_label_202_localization_button = 2131951715;

    public static int api_label_202_localization_custom = 2131951716;

    public static int api_label_203_localization_search_hint = 2131951717;

    public static int api_label_205_account_button_login = 2131951718;

    public static int api_label_205_account_button_register = 2131951719;

    public static int api_label_205_account_button_skip = 2131951720;

    public static int api_label_205_account_slogan = 2131951721;

    public static int api_label_206_favourite_contractor_subtitle = 2131951722;

    public static int api_label_206_favourite_contractor_title = 2131951723;

    public static int api_label_211_calendar_sunday_closed = 2131951724;

    public static int api_label_211_calendar_sunday_open = 2131951725;

    public static int api_label_211_calendar_title = 2131951726;

    public static int api_label_211_calendar_weekday_closed = 2131951727;

    public static int api_label_300_tutorial_button = 2131951728;

    public static int api_label_300_tutorial_notifications_description = 2131951729;

    public static int api_label_300_tutorial_notifications_title = 2131951730;

    public static int api_label_300_tutorial_shopping_list_description = 2131951731;

    public static int api_label_300_tutorial_shopping_list_title = 2131951732;

    public static int api_label_301_tutorial_add_to_shopping_list_button = 2131951733;

    public static int api_label_301_tutorial_add_to_shopping_list_description = 2131951734;

    public static int api_label_301_tutorial_add_to_shopping_list_title = 2131951735;

    public static int api_label_302_tutorial_leaflet_viewer_product_button = 2131951736;

    public static int api_label_302_tutorial_leaflet_viewer_product_description = 2131951737;

    public static int api_label_302_tutorial_leaflet_viewer_product_title = 2131951738;

    public static int api_label_303_tutorial_contractor_button = 2131951739;

    public static int api_label_303_tutorial_contractor_description = 2131951740;

    public static int api_label_303_tutorial_contractor_title = 2131951741;

    public static int api_label_304_tutorial_leaflet_viewer_recommended_button = 2131951742;

    public static int api_label_304_tutorial_leaflet_viewer_recommended_description = 2131951743;

    public static int api_label_304_tutorial_leaflet_viewer_recommended_title = 2131951744;

    public static int api_label_305_tutorial_product_tag_notification_button = 2131951745;

    public static int api_label_305_tutorial_product_tag_notification_description = 2131951746;

    public static int api_label_305_tutorial_product_tag_notification_title = 2131951747;

    /**
     * app_name closes the second run at 2131951748. The next field starts at 2131951750, so one
     * number is skipped, just as before the api_label_ run.
     */
    public static int app_name = 2131951748;

    public static int authorization_add_account = 2131951750;

    public static int authorization_additional_information = 2131951751;

    public static int authorization_administration_data = 2131951752;

    public static int authorization_birthday = 2131951753;

    public static int authorization_birthday_span_part = 2131951754;

    public static int authorization_btn_error = 2131951755;

    public static int authorization_btn_log_in = 2131951756;

    public static int authorization_btn_login = 2131951757;

    public static int authorization_btn_registration = 2131951758;

    public static int authorization_btn_remember_password = 2131951759;

    public static int authorization_check_all = 2131951760;

    public static int authorization_confirm_email = 2131951761;

    public static int authorization_confirm_your_email = 2131951762;

    public static int authorization_email = 2131951763;

    public static int authorization_empty_email = 2131951764;

    public static int authorization_empty_password = 2131951765;

    public static int authorization_facebook_email_empty_error = 2131951766;

    /**
     * The obsalix fields sit between facebook_email_empty_error and invalid_email rather than in
     * spelling order. Their values, 2131951767 and 2131951768, follow that position, which shows
     * that each value here is set by where a field stands in the list, not by how its name sorts.
     */
    public static int authorization_obsalix_private_link = 2131951767;

    public static int authorization_obsalix_regulamin_link = 2131951768;

    public static int authorization_invalid_email = 2131951769;

    public static int authorization_invalid_password = 2131951770;

    public static int authorization_invalid_repeat_password = 2131951771;

    public static int authorization_legal_basis = 2131951772;

    public static int authorization_no_such_user = 2131951773;

    public static int authorization_not_have_account = 2131951774;

    public static int authorization_ok = 2131951775;

    public static int authorization_password = 2131951776;

    public static int authorization_private = 2131951777;

    public static int authorization_purpose_data = 2131951778;

    public static int authorization_recipients_data = 2131951779;

    public static int authorization_repeat_password = 2131951780;

    public static int authorization_send_info_end = 2131951781;

    public static int authorization_send_info_start = 2131951782;

    public static int authorization_social_check_error = 2131951783;

    public static int authorization_span_here = 2131951784;

    public static int authorization_span_more = 2131951785;

    public static int authorization_span_private = 2131951786;

    public static int authorization_to_end_confirm = 2131951787;

    public static int authorization_your_rights = 2131951788;

    /**
     * The badge_ run begins at 2131951796, eight above authorization_your_rights at 2131951788,
     * because 2131951789 through 2131951795 are held by no field in this class.
     */
    public static int badge_hit_leaflet = 2131951796;

    public static int badge_new_leaflet = 2131951797;

    public static int blog_article_leaflet_archived = 2131951798;

    public static int blog_article_leaflet_archived_button = 2131951799;

    public static int blog_article_see_more = 2131951800;

    public static int blog_article_tab_name = 2131951801;

    public static int blog_article_viewer_share = 2131951802;

    /**
     * cancel_title_btn stands alone at 2131951816, with 13 free numbers before it (2131951803 to
     * 2131951815) and one, 2131951817, after it.
     */
    public static int cancel_title_btn = 2131951816;

    public static int channel_calendar_description = 2131951818;

    public static int channel_calendar_title = 2131951819;

    public static int channel_default_description = 2131951820;

    public static int channel_default_title = 2131951821;

    /**
     * The two fields here hold 2131951826 and 2131951827. Whatever the long names suggest, they
     * are plain ints like every other field, and this class stores no text or setting for them.
     */
    public static int com_google_firebase_crashlytics_mapping_file_id = 2131951826;

    public static int com_google_firebase_crashlytics_version_control_info = 2131951827;

    /**
     * The connection_ run starts 41 numbers after the previous field, since 2131951828 through
     * 2131951868 are free. It then continues unbroken for 35 fields, through
     * contractor_top_offers_label at 2131951903.
     */
    public static int connection_dialog_content = 2131951869;

    public static int connection_dialog_negative_btn = 2131951870;

    public static int connection_dialog_positive_btn = 2131951871;

    public static int connection_dialog_title = 2131951872;

    /**
     * Most contact_form_ headings sit directly before a matching _content field, one apart; for
     * example, additional_information is 2131951873 and its content is 2131951874. This plus-one
     * pairing is only a property of these literals, not a rule the class enforces:
     * contact_form_hint_contents at 2131951877 has no content partner, and nothing checks that a
     * _content value stays one above its heading.
     */
    public static int contact_form_additional_information = 2131951873;

    public static int contact_form_additional_information_content = 2131951874;

    public static int contact_form_administration_data = 2131951875;

    public static int contact_form_administration_data_content = 2131951876;

    public static int contact_form_hint_contents = 2131951877;

    public static int contact_form_information_providing = 2131951878;

    public static int contact_form_information_providing_content = 2131951879;

    public static int contact_form_legal_basis = 2131951880;

    public static int contact_form_legal_basis_content = 2131951881;

    public static int contact_form_purpose_data = 2131951882;

    public static int contact_form_purpose_data_content = 2131951883;

    public static int contact_form_recipients_data = 2131951884;

    public static int contact_form_recipients_data_content = 2131951885;

    public static int contact_form_right_control = 2131951886;

    public static int contact_form_right_control_content = 2131951887;

    public static int contact_form_right_wiyhdraw = 2131951888;

    public static int contact_form_right_wiyhdraw_content = 2131951889;

    public static int contact_form_send = 2131951890;

    public static int contact_form_thanks_message = 2131951891;

    public static int contact_form_topic_error = 2131951892;

    public static int contact_form_topic_no_store = 2131951893;

    public static int contact_form_topic_other = 2131951894;

    public static int contact_form_topic_review = 2131951895;

    public static int contact_form_your_data = 2131951896;

    public static int contact_form_your_data_content = 2131951897;

    public static int contact_form_your_rights = 2131951898;

    public static int contact_form_your_rights_content = 2131951899;

    public static int contractor_leaflets_count_zero = 2131951900;

    public static int contractor_no_leaflets_see_more = 2131951901;

    public static int contractor_no_leaflets_see_more_btn = 2131951902;

    public static int contractor_top_offers_label = 2131951903;

    /**
     * debugMenuTitle holds 2131951906, three above contractor_top_offers_label at 2131951903,
     * leaving 2131951904 and 2131951905 free. Its mixed-case spelling makes it the only name here
     * written without underscores and with capitals.
     */
    public static int debugMenuTitle = 2131951906;

    public static int default_web_client_id = 2131951907;

    public static int delete_account_authorization_password = 2131951908;

    public static int delete_account_button_confirm = 2131951909;

    public static int delete_account_delete_success = 2131951910;

    public static int delete_account_delete_success_actionbar_title = 2131951911;

    public static int delete_account_if_you_delete = 2131951912;

    public static int delete_account_info_1 = 2131951913;

    public static int delete_account_info_2 = 2131951914;

    public static int delete_account_title = 2131951915;

    public static int done = 2131951916;

    public static int double_back = 2131951917;

    public static int error_check_inet_connection = 2131951919;

    public static int error_check_notification_permissions = 2131951920;

    /**
     * error_code_600 and error_code_602 hold the consecutive values 2131951921 and 2131951922,
     * even though the names skip 601. error_code_604 and error_code_604_social are separate fields
     * at 2131951924 and 2131951925.
     */
    public static int error_code_600 = 2131951921;

    public static int error_code_602 = 2131951922;

    public static int error_code_603 = 2131951923;

    public static int error_code_604 = 2131951924;

    public static int error_code_604_social = 2131951925;

    public static int error_default_toast = 2131951926;

    /**
     * facebook_app_id opens a run of two at 2131951985, after 58 free numbers that follow
     * error_default_toast at 2131951926. Like every field here, it holds only an int.
     */
    public static int facebook_app_id = 2131951985;

    public static int facebook_label = 2131951986;

    /**
     * Two short runs of two follow: fb_client_token and fb_login_protocol_scheme at 2131951990 and
     * 2131951991, then firebase_database_url and gcm_defaultSenderId at 2131951993 and 2131951994,
     * each run preceded by a gap.
     */
    public static int fb_client_token = 2131951990;

    public static int fb_login_protocol_scheme = 2131951991;

    public static int firebase_database_url = 2131951993;

    public static int gcm_defaultSenderId = 2131951994;

    /**
     * The gemius_ block holds 16 fields, from 2131951997 to 2131952012. It shares many screen-name
     * suffixes with the iwa_ block below, but at no fixed distance: leaflet_by_id is 2131952002
     * here and 2131952037 there, 35 apart, while contractor_by_id is 2131952000 and 2131952034, 34
     * apart.
     */
    public static int gemius_collectro_host = 2131951997;

    public static int gemius_screen_name_blog = 2131951998;

    public static int gemius_screen_name_categories = 2131951999;

    public static int gemius_screen_name_contractor_by_id = 2131952000;

    public static int gemius_screen_name_contractors_list = 2131952001;

    public static int gemius_screen_name_leaflet_by_id = 2131952002;

    public static int gemius_screen_name_leaflets_list = 2131952003;

    public static int gemius_screen_name_liked_contractors = 2131952004;

    public static int gemius_screen_name_liked_tags = 2131952005;

    public static int gemius_screen_name_location = 2131952006;

    public static int gemius_screen_name_menu = 2131952007;

    public static int gemius_screen_name_notifications = 2131952008;

    public static int gemius_screen_name_offer_by_id = 2131952009;

    public static int gemius_screen_name_offers_list = 2131952010;

    public static int gemius_screen_name_other = 2131952011;

    public static int gemius_screen_name_shopping_list = 2131952012;

    /**
     * The four get_location_ fields and the five google_ fields after them form one unbroken run
     * from 2131952014 to 2131952022, so google_api_key at 2131952018 is just one step above
     * get_location_my_location.
     */
    public static int get_location_btn_offers_other_location = 2131952014;

    public static int get_location_loading_end = 2131952015;

    public static int get_location_loading_start = 2131952016;

    public static int get_location_my_location = 2131952017;

    public static int google_api_key = 2131952018;

    public static int google_app_id = 2131952019;

    public static int google_crash_reporting_api_key = 2131952020;

    public static int google_label = 2131952021;

    public static int google_storage_bucket = 2131952022;

    /**
     * The block from iwa_app_name to location_permission_title is a single 29-field run, from
     * 2131952028 to 2131952056, preceded by five free numbers.
     */
    public static int iwa_app_name = 2131952028;

    public static int iwa_screen_name_article = 2131952029;

    public static int iwa_screen_name_article_list = 2131952030;

    public static int iwa_screen_name_calendar = 2131952031;

    public static int iwa_screen_name_categorie_by_id = 2131952032;

    public static int iwa_screen_name_contractor = 2131952033;

    public static int iwa_screen_name_contractor_by_id = 2131952034;

    public static int iwa_screen_name_contractors_list = 2131952035;

    public static int iwa_screen_name_leaflet = 2131952036;

    public static int iwa_screen_name_leaflet_by_id = 2131952037;

    public static int iwa_screen_name_leaflets_by_page = 2131952038;

    public static int iwa_screen_name_leaflets_list = 2131952039;

    public static int iwa_screen_name_liked_contractors = 2131952040;

    public static int iwa_screen_name_liked_tags = 2131952041;

    public static int iwa_screen_name_location = 2131952042;

    public static int iwa_screen_name_login = 2131952043;

    public static int iwa_screen_name_notifications = 2131952044;

    public static int iwa_screen_name_offer = 2131952045;

    public static int iwa_screen_name_offer_by_id = 2131952046;

    public static int iwa_screen_name_offers_list = 2131952047;

    public static int iwa_screen_name_private_politic = 2131952048;

    public static int iwa_screen_name_shopping_list = 2131952049;

    public static int iwa_screen_name_signup = 2131952050;

    public static int iwa_screen_name_signup_social = 2131952051;

    public static int label_cancel = 2131952052;

    public static int liked_products_label_empty_list = 2131952053;

    public static int loading = 2131952054;

    public static int location_permission_request = 2131952055;

    public static int location_permission_title = 2131952056;

    /**
     * main_menu_ starts at 2131952073, after 16 free numbers (2131952057 to 2131952072). The run
     * continues without a gap through the last map_ field at 2131952099, covering 27 fields.
     */
    public static int main_menu_account_delete = 2131952073;

    public static int main_menu_change_password = 2131952074;

    public static int main_menu_contact_to_us = 2131952075;

    public static int main_menu_free_days = 2131952076;

    public static int main_menu_likes_products = 2131952077;

    public static int main_menu_location = 2131952078;

    public static int main_menu_log_in = 2131952079;

    public static int main_menu_log_out = 2131952080;

    public static int main_menu_private_politic = 2131952081;

    public static int main_menu_rate_us = 2131952082;

    public static int main_menu_sign_in = 2131952083;

    public static int main_menu_title = 2131952084;

    public static int map_change = 2131952085;

    /**
     * The short weekday names follow declaration order, not the order of the week. friday is
     * 2131952086, monday 2131952090, saturday 2131952095, thursday 2131952096 and tuesday
     * 2131952098, so no day's value can be found by adding a day index to another's, and this
     * group has no sunday field.
     */
    public static int map_friday_short_title = 2131952086;

    public static int map_km_value = 2131952087;

    public static int map_meters_short_value = 2131952088;

    public static int map_meters_value = 2131952089;

    public static int map_monday_short_title = 2131952090;

    public static int map_navigate = 2131952091;

    public static int map_nearest_stores = 2131952092;

    public static int map_nearest_stores_location = 2131952093;

    public static int map_no_contractors_in_50_km = 2131952094;

    public static int map_saturday_short_title = 2131952095;

    public static int map_thursday_short_title = 2131952096;

    public static int map_title = 2131952097;

    public static int map_tuesday_short_title = 2131952098;

    public static int map_wendsday_short_title = 2131952099;

    /**
     * These three fields take 2131952122 to 2131952124, after 22 free numbers. They are followed
     * by the widest gap in the class: 69 numbers, 2131952125 to 2131952193, before
     * notification_action_1.
     */
    public static int mature_content_18 = 2131952122;

    public static int mature_content_unblock = 2131952123;

    public static int menu_bottom_title = 2131952124;

    /**
     * notification_action_1 at 2131952194 starts a 34-field run that ends at
     * notifications_btn_change_status, 2131952227.
     */
    public static int notification_action_1 = 2131952194;

    public static int notification_action_2 = 2131952195;

    public static int notification_action_3 = 2131952196;

    public static int notification_action_4 = 2131952197;

    public static int notification_action_5 = 2131952198;

    /**
     * notification_action_7 holds 2131952199, directly after notification_action_5 at 2131952198,
     * and no field is named notification_action_6. So action_n equals 2131952193 plus n only for n
     * from 1 to 5; for n = 7 the sum is 2131952200, which is notification_action_8.
     */
    public static int notification_action_7 = 2131952199;

    public static int notification_action_8 = 2131952200;

    public static int notification_action_9 = 2131952201;

    public static int notification_lack_notifications = 2131952202;

    public static int notification_list_empty_text_leaflets = 2131952203;

    public static int notification_list_empty_text_products = 2131952204;

    public static int notification_list_geonotify = 2131952205;

    public static int notification_list_geonotify2 = 2131952206;

    public static int notification_list_products_fav_shops = 2131952207;

    public static int notification_list_products_other_shops = 2131952208;

    public static int notification_list_tab_text_1 = 2131952209;

    public static int notification_list_tab_text_2 = 2131952210;

    public static int notification_list_toast_better_products = 2131952211;

    /**
     * The valid_until_ fields mix weekdays with relative times in one spelling-sorted list: friday
     * 2131952212, hours 2131952213, minutes 2131952214, monday 2131952215, and so on. Their values
     * therefore say nothing about the order of days or times.
     */
    public static int notification_list_valid_until_friday = 2131952212;

    public static int notification_list_valid_until_hours = 2131952213;

    public static int notification_list_valid_until_minutes = 2131952214;

    public static int notification_list_valid_until_monday = 2131952215;

    public static int notification_list_valid_until_saturday = 2131952216;

    public static int notification_list_valid_until_sunday = 2131952217;

    public static int notification_list_valid_until_thursday = 2131952218;

    public static int notification_list_valid_until_today = 2131952219;

    public static int notification_list_valid_until_tomorow = 2131952220;

    public static int notification_list_valid_until_tuesday = 2131952221;

    public static int notification_list_valid_until_wednesday = 2131952222;

    public static int notification_list_valid_until_yesterday = 2131952223;

    public static int notification_new_leatleaf_push_title = 2131952224;

    public static int notification_new_leatleafs_push_title = 2131952225;

    public static int notifications_activity_title = 2131952226;

    public static int notifications_btn_change_status = 2131952227;

    /**
     * The offer_ run covers 14 fields, from 2131952231 to 2131952244, after three free numbers.
     * offer_top_offer and offer_top_offers are distinct fields at 2131952243 and 2131952244.
     */
    public static int offer_btn_add_offer = 2131952231;

    public static int offer_btn_added_offer = 2131952232;

    public static int offer_btn_leaflet = 2131952233;

    public static int offer_btn_map = 2131952234;

    public static int offer_btn_share = 2131952235;

    public static int offer_btn_url = 2131952236;

    public static int offer_contractor_notify = 2131952237;

    public static int offer_contractor_notify_off = 2131952238;

    public static int offer_discount_percent = 2131952239;

    public static int offer_leaflets = 2131952240;

    public static int offer_tag_notify = 2131952241;

    public static int offer_tag_notify_off = 2131952242;

    public static int offer_top_offer = 2131952243;

    public static int offer_top_offers = 2131952244;

    /**
     * or_label at 2131952253 and permission_settings at 2131952259 each stand alone. Eight free
     * numbers come before or_label, five lie between the two, and eight more follow
     * permission_settings.
     */
    public static int or_label = 2131952253;

    public static int permission_settings = 2131952259;

    /**
     * project_id begins a run of six, from 2131952268 to 2131952273, which ends with
     * rectangle_ad_label.
     */
    public static int project_id = 2131952268;

    public static int rate_us_title = 2131952269;

    public static int rate_us_title_btn_contact = 2131952270;

    public static int rate_us_title_btn_google_play = 2131952271;

    public static int rate_us_title_question = 2131952272;

    public static int rectangle_ad_label = 2131952273;

    /**
     * The scrollable_filters_ fields and the first two search_ fields form 25 consecutive values,
     * from 2131952281 to 2131952305. Then 2131952306 is skipped before search_more_button.
     */
    public static int scrollable_filters_empty_view_contractors_additional_text = 2131952281;

    public static int scrollable_filters_empty_view_contractors_text = 2131952282;

    public static int scrollable_filters_empty_view_leaflets_additional_text = 2131952283;

    public static int scrollable_filters_empty_view_leaflets_big_text = 2131952284;

    public static int scrollable_filters_empty_view_leaflets_button = 2131952285;

    public static int scrollable_filters_empty_view_products_additional_text = 2131952286;

    public static int scrollable_filters_empty_view_products_big_text = 2131952287;

    public static int scrollable_filters_empty_view_products_button = 2131952288;

    public static int scrollable_filters_loc_request_contractors_bold_text = 2131952289;

    public static int scrollable_filters_loc_request_contractors_button = 2131952290;

    public static int scrollable_filters_loc_request_contractors_text = 2131952291;

    public static int scrollable_filters_tab_category = 2131952292;

    public static int scrollable_filters_tab_closest = 2131952293;

    public static int scrollable_filters_tab_ending = 2131952294;

    public static int scrollable_filters_tab_favourite = 2131952295;

    public static int scrollable_filters_tab_popular = 2131952296;

    public static int scrollable_filters_tab_recommended = 2131952297;

    public static int scrollable_filters_tab_shops = 2131952298;

    public static int search_contractors_hint_text = 2131952299;

    public static int search_filter_contractors_clear = 2131952300;

    public static int search_filter_contractors_favourite = 2131952301;

    public static int search_filter_contractors_other = 2131952302;

    public static int search_filter_contractors_save = 2131952303;

    public static int search_lack_no_autoresults_for_phrase = 2131952304;

    public static int search_lack_results_for_phrase = 2131952305;

    /**
     * This run holds 17 fields, from 2131952307 to 2131952323. Each _2 name is a separate field
     * one above its partner: search_results_other_key is 2131952313 and its _2 is 2131952314,
     * while search_title_offers_in_leaflets is 2131952322 and its _2 is 2131952323.
     */
    public static int search_more_button = 2131952307;

    public static int search_result_leaflets = 2131952308;

    public static int search_result_offers = 2131952309;

    public static int search_results_check_key = 2131952310;

    public static int search_results_for = 2131952311;

    public static int search_results_hints = 2131952312;

    public static int search_results_other_key = 2131952313;

    public static int search_results_other_key_2 = 2131952314;

    public static int search_results_show_more = 2131952315;

    public static int search_show_more = 2131952316;

    public static int search_title_all = 2131952317;

    public static int search_title_articles = 2131952318;

    public static int search_title_contractors = 2131952319;

    public static int search_title_leaflets = 2131952320;

    public static int search_title_offers = 2131952321;

    public static int search_title_offers_in_leaflets = 2131952322;

    public static int search_title_offers_in_leaflets_2 = 2131952323;

    /**
     * The shopping_ block holds 23 consecutive values, from 2131952327 to 2131952349, after three
     * free numbers.
     */
    public static int shopping_edit_dialog_cancel = 2131952327;

    public static int shopping_edit_dialog_count = 2131952328;

    public static int shopping_edit_dialog_delete_all = 2131952329;

    public static int shopping_edit_dialog_name = 2131952330;

    public static int shopping_edit_dialog_price = 2131952331;

    public static int shopping_edit_dialog_save = 2131952332;

    public static int shopping_label_count_short = 2131952333;

    public static int shopping_label_currency_short = 2131952334;

    public static int shopping_leaflet_add_content = 2131952335;

    public static int shopping_leaflet_add_title = 2131952336;

    public static int shopping_list_back_to_list = 2131952337;

    public static int shopping_list_decimal_error = 2131952338;

    public static int shopping_list_edit_toast = 2131952339;

    public static int shopping_list_item_expire_date = 2131952340;

    public static int shopping_list_share_btn = 2131952341;

    public static int shopping_list_share_chooser = 2131952342;

    public static int shopping_login_invite_lbl = 2131952343;

    public static int shopping_search_add_to_shopping_list = 2131952344;

    public static int shopping_search_added_to_shopping_list = 2131952345;

    public static int shopping_search_price = 2131952346;

    public static int shopping_search_shop = 2131952347;

    public static int shopping_summary_to_buy_title = 2131952348;

    public static int shopping_summary_to_buy_title_2 = 2131952349;

    /**
     * tab_text_1 to tab_text_4 hold 2131952354 to 2131952357, so here tab_text_n does equal
     * 2131952353 plus n. That holds only because the four are declared side by side with no gap in
     * their numbering, unlike the notification_action_ group.
     */
    public static int tab_text_1 = 2131952354;

    public static int tab_text_2 = 2131952355;

    public static int tab_text_3 = 2131952356;

    public static int tab_text_4 = 2131952357;

    public static int title_activity_login = 2131952358;

    public static int title_activity_registration = 2131952359;

    /**
     * tutorial_leaflet_1_content at 2131952360 is followed by its two _span_ fields at 2131952361
     * and 2131952362. tutorial_leaflet_2_content repeats the same shape at 2131952363 to
     * 2131952365.
     */
    public static int tutorial_leaflet_1_content = 2131952360;

    public static int tutorial_leaflet_1_content_span_1 = 2131952361;

    public static int tutorial_leaflet_1_content_span_2 = 2131952362;

    public static int tutorial_leaflet_2_content = 2131952363;

    public static int tutorial_leaflet_2_content_span_1 = 2131952364;

    public static int tutorial_leaflet_2_content_span_2 = 2131952365;

    public static int tutorial_leaflet_add_to_sl_content = 2131952366;

    public static int tutorial_leaflet_link_content = 2131952367;

    public static int tutorial_leaflet_open_product_content = 2131952368;

    public static int tutorial_leaflet_remove_from_sl_content = 2131952369;

    public static int tutorial_leaflet_title = 2131952370;

    /**
     * The update_view_ fields and user_location_request_denied close the 22-field run that began
     * at tab_text_1, ending at 2131952375.
     */
    public static int update_view_btn = 2131952371;

    public static int update_view_content_1 = 2131952372;

    public static int update_view_content_2 = 2131952373;

    public static int update_view_title = 2131952374;

    public static int user_location_request_denied = 2131952375;

    /**
     * version is an int, 2131952378, after two free numbers. It starts the last run, 15 fields
     * long.
     */
    public static int version = 2131952378;

    public static int viewer_leaflet_more_leaflets = 2131952379;

    public static int viewer_leaflet_popular_leaflets_title = 2131952380;

    public static int viewer_leaflet_progress_open = 2131952381;

    public static int viewer_leaflet_recomendate_category = 2131952382;

    public static int viewer_leaflet_recomendate_notification_btn = 2131952383;

    public static int viewer_leaflet_recomendate_notification_btn_2 = 2131952384;

    public static int viewer_leaflet_recomendate_notification_title = 2131952385;

    public static int viewer_leaflet_recomendate_title = 2131952386;

    public static int viewer_leaflet_recomendate_title_2_horizontal = 2131952387;

    public static int viewer_next_page = 2131952388;

    public static int viewer_pages_list = 2131952389;

    public static int viewer_share_label = 2131952390;

    public static int viewer_subtitle = 2131952391;

    /**
     * viewer_title, at 2131952392, holds the largest value in the class. Of the 750 numbers from
     * 2131951643 to here, 461 are held by fields and 289 by none, so a field's position in the
     * list never gives its value by itself.
     */
    public static int viewer_title = 2131952392;
}
