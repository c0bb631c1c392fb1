/*
 * Stores first-run state and a flag recording that all workers were canceled in SharedPreferences,
 * backing the AppSettingsStore interface. Each setter writes one key through an editor that
 * apply() saves asynchronously.
 */
package app.repository

import android.content.SharedPreferences
import storage.AppSettingsStore

class FirstRunPreferences(private val preferences: SharedPreferences) : AppSettingsStore {

    /**
     * Returns true until clearFirstRun stores false, and no method here sets it back to true.
     */
    override fun isFirstRun() = preferences.getBoolean("isFirstRun", true)

    override fun setFirstRunTime(time: Long) {
        with(preferences.edit()) {
            putLong("firstRunTime", time)
            apply()
        }
    }

    override fun getFirstRunTime() = preferences.getLong("firstRunTime", 0L)

    override fun isAllWorkersCanceled() = preferences.getBoolean("isAllWorkersCanceled", false)

    override fun setAllWorkersCanceled() {
        with(preferences.edit()) {
            putBoolean("isAllWorkersCanceled", true)
            apply()
        }
    }

    override fun clearFirstRun() {
        with(preferences.edit()) {
            putBoolean("isFirstRun", false)
            apply()
        }
    }

}
