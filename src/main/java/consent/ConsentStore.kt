package consent

import android.content.Context
import androidx.preference.PreferenceManager

/**
 * Tells whether the user has answered the consent board: its TCF consent string is saved (by
 * ConsentPreferences) in the default preferences.
 */
class ConsentStore(private val context: Context) {
    fun hasConsent(): Boolean =
        !PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_TCString", null).isNullOrEmpty()
}
