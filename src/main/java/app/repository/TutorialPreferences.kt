/*
 * Persists tutorial progress and geolocation-notification state in shared preferences, with one
 * fixed key per value. Flags and counters are stored as plain boolean, int and string entries.
 * Richer tutorial states are serialized to JSON with Gson on save and parsed back on read. Every
 * setter uses apply, so a read made right after a set already sees the new value in memory.
 */
package app.repository

import android.content.SharedPreferences
import app.domain.TutorialRepository
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import java.util.Objects
import com.google.gson.reflect.TypeToken
import pl.zenteno.android.gazetki.obsalix.domain.entity.FirstTimeCountTutorialState
import pl.zenteno.android.gazetki.obsalix.domain.entity.LoadingCountTutorialState
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferTutorialState
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingListTutorialState

/**
 * Implements TutorialRepository. The Gson instance handles every state object that is stored as
 * JSON.
 */
class TutorialPreferences(
    private val sharedPreferences: SharedPreferences,
    private val gson: Gson
) : TutorialRepository {
    override fun setTutorial300Shown(tutorialShown: Boolean) =
        sharedPreferences.edit().putBoolean(TUTORIAL_300_PREFERENCES, tutorialShown).apply()

    /**
     * Defaults to false, so tutorial 300 counts as not shown until true is stored.
     */
    override fun isTutorial300Shown(): Boolean =
        sharedPreferences.getBoolean(TUTORIAL_300_PREFERENCES, false)

    /**
     * gson is a non-null constructor parameter, so Objects.nonNull returns true and serialization
     * goes through GsonInstrumentation.toJson. Every JSON setter in this class follows the same
     * path.
     */
    override fun setTutorial301(tutorial301: ShoppingListTutorialState) {
        sharedPreferences.edit().putString(
            TUTORIAL_301_PREFERENCES,
            if (!Objects.nonNull(gson)) gson.toJson(tutorial301) else GsonInstrumentation.toJson(gson, tutorial301)
        )
            .apply()
    }

    /**
     * When nothing is stored, the preference default is an empty string, which Gson parses to
     * null. A state that was never saved therefore comes back as null rather than as a default
     * object.
     */
    override fun getTutorial301(): ShoppingListTutorialState? {
        val tutorialStateJson =
            sharedPreferences.getString(TUTORIAL_301_PREFERENCES, "")
        // The anonymous TypeToken subclass captures the full target type that Gson parses into.
        val type = object : TypeToken<ShoppingListTutorialState>() {}.type
        return if (!Objects.nonNull(gson)) gson.fromJson(tutorialStateJson, type)
        else GsonInstrumentation.fromJson(gson, tutorialStateJson, type)
    }

    override fun setTutorial302(tutorial302: OfferTutorialState) {
        sharedPreferences.edit().putString(
            TUTORIAL_302_PREFERENCES,
            if (!Objects.nonNull(gson)) gson.toJson(tutorial302) else GsonInstrumentation.toJson(gson, tutorial302)
        )
            .apply()
    }

    override fun getTutorial302(): OfferTutorialState? {
        val tutorialStateJson = sharedPreferences.getString(TUTORIAL_302_PREFERENCES, "")
        val type = object : TypeToken<OfferTutorialState>() {}.type
        return if (!Objects.nonNull(gson)) gson.fromJson(tutorialStateJson, type)
        else GsonInstrumentation.fromJson(gson, tutorialStateJson, type)
    }

    override fun setTutorial303Shown(tutorialShown: Boolean) =
        sharedPreferences.edit().putBoolean(TUTORIAL_303_PREFERENCES, tutorialShown).apply()

    /**
     * Unlike tutorial 300, this flag defaults to true, so tutorial 303 counts as already shown
     * until a value is stored. Tutorial 310 below behaves the same way.
     */
    override fun isTutorial303Shown(): Boolean =
        sharedPreferences.getBoolean(TUTORIAL_303_PREFERENCES, true)

    override fun setTutorial304(tutorial304: LoadingCountTutorialState) {
        sharedPreferences.edit().putString(
            TUTORIAL_304_PREFERENCES,
            if (!Objects.nonNull(gson)) gson.toJson(tutorial304) else GsonInstrumentation.toJson(gson, tutorial304)
        )
            .apply()
    }

    override fun getTutorial304(): LoadingCountTutorialState? {
        val tutorialStateJson = sharedPreferences.getString(TUTORIAL_304_PREFERENCES, "")
        val type = object : TypeToken<LoadingCountTutorialState>() {}.type
        return if (!Objects.nonNull(gson)) gson.fromJson(tutorialStateJson, type)
        else GsonInstrumentation.fromJson(gson, tutorialStateJson, type)
    }

    override fun setTutorial310Shown(tutorialShown: Boolean) =
        sharedPreferences.edit().putBoolean(TUTORIAL_310_PREFERENCES, tutorialShown).apply()

    override fun isTutorial310Shown(): Boolean =
        sharedPreferences.getBoolean(TUTORIAL_310_PREFERENCES, true)

    override fun setTutorial305(tutorial305: FirstTimeCountTutorialState) {
        sharedPreferences.edit().putString(
            TUTORIAL_305_PREFERENCES,
            if (!Objects.nonNull(gson)) gson.toJson(tutorial305) else GsonInstrumentation.toJson(gson, tutorial305)
        )
            .apply()
    }

    override fun getTutorial305(): FirstTimeCountTutorialState? {
        val tutorialStateJson = sharedPreferences.getString(TUTORIAL_305_PREFERENCES, "")
        val type = object : TypeToken<FirstTimeCountTutorialState>() {}.type
        return if (!Objects.nonNull(gson)) gson.fromJson(tutorialStateJson, type)
        else GsonInstrumentation.fromJson(gson, tutorialStateJson, type)
    }

    /**
     * Starts at 1 when no count has been saved. The setter stores whatever value it is given, with
     * no bounds check.
     */
    override fun getGeolocationNotificationCount(): Int =
        sharedPreferences.getInt(GEOLOCATION_NOTIFICATION_COUNT_PREFERENCES, 1)

    override fun setGeolocationNotificationCount(count: Int) {
        sharedPreferences.edit().putInt(GEOLOCATION_NOTIFICATION_COUNT_PREFERENCES, count).apply()
    }

    /**
     * Returns an empty string, not null, when no close date was saved. The date is kept as the
     * caller's string and is never parsed.
     */
    override fun getGeolocationNotificationCloseDate(): String? =
        sharedPreferences.getString(GEOLOCATION_NOTIFICATION_CLOSE_DATE_PREFERENCES, "")

    override fun setGeolocationNotificationCloseDate(date: String) {
        sharedPreferences.edit()
            .putString(GEOLOCATION_NOTIFICATION_CLOSE_DATE_PREFERENCES, date).apply()
    }

    /**
     * All keys share one prefix so they stay distinct within the shared preferences file. Renaming
     * any key leaves the values saved under the old key unread.
     */
    companion object {
        private const val TUTORIAL_300_PREFERENCES =
            "pl.zenteno.android.gazetki.obsalix.TUTORIAL_300_PREFERENCES"
        private const val TUTORIAL_301_PREFERENCES =
            "pl.zenteno.android.gazetki.obsalix.TUTORIAL_301_PREFERENCES"
        private const val TUTORIAL_302_PREFERENCES =
            "pl.zenteno.android.gazetki.obsalix.TUTORIAL_302_PREFERENCES"
        private const val TUTORIAL_303_PREFERENCES =
            "pl.zenteno.android.gazetki.obsalix.TUTORIAL_303_PREFERENCES"
        private const val TUTORIAL_304_PREFERENCES =
            "pl.zenteno.android.gazetki.obsalix.TUTORIAL_304_PREFERENCES"
        private const val TUTORIAL_305_PREFERENCES =
            "pl.zenteno.android.gazetki.obsalix.TUTORIAL_305_PREFERENCES"
        private const val TUTORIAL_310_PREFERENCES =
            "pl.zenteno.android.gazetki.obsalix.TUTORIAL_310_PREFERENCES"
        private const val GEOLOCATION_NOTIFICATION_CLOSE_DATE_PREFERENCES =
            "pl.zenteno.android.gazetki.obsalix.GEOLOCATION_NOTIFICATION_CLOSE_DATE_PREFERENCES"
        private const val GEOLOCATION_NOTIFICATION_COUNT_PREFERENCES =
            "pl.zenteno.android.gazetki.obsalix.GEOLOCATION_NOTIFICATION_COUNT_PREFERENCES"
    }
}
