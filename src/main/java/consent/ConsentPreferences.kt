/*
 * Writes TCF consent values into the app's default SharedPreferences. init must run before
 * anything else because the preferences are set there. saveConsent stages the removal of every
 * existing IABTCF_ key and then each new consent item in one editor. It then applies the editor
 * asynchronously.
 */
package consent

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import app.logging.AppLog
import com.google.gson.JsonNull
import pl.obsalix.rodo.tcf.ConsentItem
import pl.obsalix.rodo.tcf.TcfConsentData

object ConsentPreferences {
    /**
     * Calling any method here before init throws UninitializedPropertyAccessException.
     */
    private lateinit var pref: SharedPreferences

    fun init(context: Context) {
        pref = PreferenceManager.getDefaultSharedPreferences(context)
    }

    fun clearIabKeys(editor: SharedPreferences.Editor) {
        // Keys are read from the stored preferences now, but the removals are only staged on the
        // editor until it is applied.
        for ((key, _) in pref.all) {
            if (key.startsWith("IABTCF_")) {
                editor.remove(key)
            }
        }
    }

    fun writeConsentItem(editor: SharedPreferences.Editor, item: ConsentItem) {
        // A missing or JSON-null value clears the key instead of writing one.
        if (item.value == null || item.value is JsonNull) {
            editor.remove(item.key)
            return
        }
        // Types other than "String" and "Number" write nothing, so after saveConsent such a key
        // stays removed.
        when (item.type) {
            "String" -> editor.putString(item.key, item.value.asString)
            "Number" -> editor.putInt(item.key, item.value.asInt)
        }
    }

    fun saveConsent(consentData: TcfConsentData, allowAll: Boolean) {
        AppLog.log("tcf consent data: $consentData")
        val editor = pref.edit()
        // Clearing first drops keys the new data no longer contains. Each later put for the same
        // key overrides its staged removal.
        clearIabKeys(editor)
        for (item in consentData.getConsents(allowAll)) {
            writeConsentItem(editor, item)
        }
        editor.apply()
    }
}
