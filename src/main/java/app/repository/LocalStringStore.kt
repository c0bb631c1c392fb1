/*
 * Serves UI labels by key and stores labels supplied from outside. A label saved in shared
 * preferences takes priority; otherwise the text comes from the bundled string resource mapped to
 * that key. saveLabels writes any number of labels in one batch, so once a label is saved it
 * overrides the bundled text on every later getLabel call for that key. The fixed key-to-resource
 * map is the only fallback, so it limits which keys can be read before anything has been saved.
 */
package app.repository

import android.content.Context
import android.content.SharedPreferences
import storage.KeyValueStore
import app.resources.R

/**
 * Implements KeyValueStore over one SharedPreferences file that holds saved labels, plus a Context
 * that is used only to resolve fallback string resources.
 */
class LocalStringStore(
    private val sharedPreferences: SharedPreferences,
    private val context: Context
) : KeyValueStore {

    /**
     * Example: after saveLabels(mapOf("version" to "2")), getLabel("version") returns "2"; before
     * that it returns the text of R.string.version. A key that was never saved and is missing from
     * labelKeys makes getValue throw NoSuchElementException.
     */
    override fun getLabel(key: String): String {
        return when {
            // contains is checked first, so an empty stored string still counts as saved.
            // getString returns a nullable String, and toString turns it into the non-null String
            // this method returns.
            sharedPreferences.contains(key) -> sharedPreferences.getString(key, "").toString()
            else -> context.getString(labelKeys.getValue(key))
        }
    }

    override fun saveLabels(map: Map<String, String>) {
        // A single editor collects every entry, so all labels are staged together and written with
        // one apply.
        val editor = sharedPreferences.edit()
        // Each entry overwrites any value already stored under the same key. An empty map stages
        // nothing, but apply still runs.
        map.entries.forEach {
            editor.putString(it.key, it.value)
        }
        // apply updates the in-memory preferences at once and writes to disk in the background. A
        // getLabel call right after this one already sees the new values, and no write error is
        // reported here.
        editor.apply()
    }

    /**
     * Fallback table from label keys to bundled string resource ids, consulted only when a key has
     * no saved value. It is a property initialized at construction, so it is ready before any
     * getLabel call even though it is declared below the methods. For a label to work before the
     * first save, its key must be added here along with a matching string resource; keys missing
     * from this map have no fallback.
     */
    private val labelKeys = mapOf(
        "api_label_301_tutorial_add_to_shopping_list_title" to R.string.api_label_301_tutorial_add_to_shopping_list_title,
        "api_label_300_tutorial_notifications_title" to R.string.api_label_300_tutorial_notifications_title,
        "api_label_304_tutorial_leaflet_viewer_recommended_title" to R.string.api_label_304_tutorial_leaflet_viewer_recommended_title,
        "api_label_304_tutorial_leaflet_viewer_recommended_description" to R.string.api_label_304_tutorial_leaflet_viewer_recommended_description,
        "api_label_122_settings_new_leaflet_from_favourite_contractor_title" to R.string.api_label_122_settings_new_leaflet_from_favourite_contractor_title,
        "api_label_301_tutorial_add_to_shopping_list_button" to R.string.api_label_301_tutorial_add_to_shopping_list_button,
        "api_label_300_tutorial_notifications_description" to R.string.api_label_300_tutorial_notifications_description,
        "api_label_114_shopping_list_add_empty" to R.string.api_label_114_shopping_list_add_empty,
        "api_label_303_tutorial_contractor_title" to R.string.api_label_303_tutorial_contractor_title,
        "api_label_305_tutorial_product_tag_notification_title" to R.string.api_label_305_tutorial_product_tag_notification_title,
        "api_label_206_favourite_contractor_title" to R.string.api_label_206_favourite_contractor_title,
        "api_label_109_contractor_notification_on" to R.string.api_label_109_contractor_notification_on,
        "api_label_126_change_password_hint_new" to R.string.api_label_126_change_password_hint_new,
        "api_label_302_tutorial_leaflet_viewer_product_title" to R.string.api_label_302_tutorial_leaflet_viewer_product_title,
        "api_label_123_favourites_products_hint" to R.string.api_label_123_favourites_products_hint,
        "api_label_126_change_password_hint_repeat" to R.string.api_label_126_change_password_hint_repeat,
        "api_label_206_favourite_contractor_subtitle" to R.string.api_label_206_favourite_contractor_subtitle,
        "api_label_211_calendar_title" to R.string.api_label_211_calendar_title,
        "api_label_211_calendar_sunday_closed" to R.string.api_label_211_calendar_sunday_closed,
        "api_label_211_calendar_sunday_open" to R.string.api_label_211_calendar_sunday_open,
        "api_label_211_calendar_weekday_closed" to R.string.api_label_211_calendar_weekday_closed,
        "api_label_202_localization" to R.string.api_label_202_localization,
        "api_label_126_change_password_button" to R.string.api_label_126_change_password_button,
        "api_label_126_change_password_hint_old" to R.string.api_label_126_change_password_hint_old,
        "api_label_303_tutorial_contractor_button" to R.string.api_label_303_tutorial_contractor_button,
        "api_label_119_notifications_empty" to R.string.api_label_119_notifications_empty,
        "api_label_137_product_details_added_toast" to R.string.api_label_137_product_details_added_toast,
        "api_label_137_product_details_removed_toast" to R.string.api_label_137_product_details_removed_toast,
        "api_label_136_product_details_button_check_on" to R.string.api_label_136_product_details_button_check_on,
        "api_label_202_localization_button" to R.string.api_label_202_localization_button,
        "api_label_202_localization_custom" to R.string.api_label_202_localization_custom,
        "api_label_300_tutorial_shopping_list_title" to R.string.api_label_300_tutorial_shopping_list_title,
        "api_label_300_tutorial_button" to R.string.api_label_300_tutorial_button,
        "api_label_301_tutorial_add_to_shopping_list_description" to R.string.api_label_301_tutorial_add_to_shopping_list_description,
        "api_label_136_product_details_similar" to R.string.api_label_136_product_details_similar,
        "api_label_304_tutorial_leaflet_viewer_recommended_button" to R.string.api_label_304_tutorial_leaflet_viewer_recommended_button,
        "api_label_302_tutorial_leaflet_viewer_product_description" to R.string.api_label_302_tutorial_leaflet_viewer_product_description,
        "api_label_111_search_hint" to R.string.api_label_111_search_hint,
        "api_label_302_tutorial_leaflet_viewer_product_button" to R.string.api_label_302_tutorial_leaflet_viewer_product_button,
        "api_label_100_leaflet_recommended" to R.string.api_label_100_leaflet_recommended,
        "api_label_119_notifications_button_favourites_tags" to R.string.api_label_119_notifications_button_favourites_tags,
        "api_label_205_account_button_register" to R.string.api_label_205_account_button_register,
        "api_label_205_account_button_skip" to R.string.api_label_205_account_button_skip,
        "api_label_100_leaflet_selected" to R.string.api_label_100_leaflet_selected,
        "api_label_305_tutorial_product_tag_notification_button" to R.string.api_label_305_tutorial_product_tag_notification_button,
        "api_label_119_notifications_button_contractors" to R.string.api_label_119_notifications_button_contractors,
        "api_label_110_empty_leaflets" to R.string.api_label_110_empty_leaflets,
        "api_label_136_product_details_tags" to R.string.api_label_136_product_details_tags,
        "api_label_123_favourites_products_empty" to R.string.api_label_123_favourites_products_empty,
        "api_label_114_shopping_list_add_hint" to R.string.api_label_114_shopping_list_add_hint,
        "api_label_203_localization_search_hint" to R.string.api_label_203_localization_search_hint,
        "api_label_303_tutorial_contractor_description" to R.string.api_label_303_tutorial_contractor_description,
        "api_label_136_product_details_button_add_to_shopping_list" to R.string.api_label_136_product_details_button_add_to_shopping_list,
        "api_label_305_tutorial_product_tag_notification_description" to R.string.api_label_305_tutorial_product_tag_notification_description,
        "api_label_131_leaflet_viewer_after_last_also_check" to R.string.api_label_131_leaflet_viewer_after_last_also_check,
        "api_label_110_contractor_notification_of" to R.string.api_label_110_contractor_notification_of,
        "api_label_122_settings_new_leaflet_from_favourite_contractor_subtitle" to R.string.api_label_122_settings_new_leaflet_from_favourite_contractor_subtitle,
        "api_label_205_account_button_login" to R.string.api_label_205_account_button_login,
        "api_label_205_account_slogan" to R.string.api_label_205_account_slogan,
        "api_label_300_tutorial_shopping_list_description" to R.string.api_label_300_tutorial_shopping_list_description,
        "version" to R.string.version
    )
}
