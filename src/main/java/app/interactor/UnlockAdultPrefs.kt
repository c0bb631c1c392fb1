/*
 * Reads whether adult content is unlocked from SharedPreferences, using one fixed key and falling
 * back to false when the key is absent.
 */
package app.interactor

import android.content.SharedPreferences

class UnlockAdultPrefs(private val sharedPreferences: SharedPreferences) {

    fun isAdultContentUnlocked(): Boolean {
        return sharedPreferences.getBoolean("pl.zenteno.android.gazetki.obsalix.EXTRA_UNLOCK_ADULT_CONTENT", false)
    }

    companion object
}
