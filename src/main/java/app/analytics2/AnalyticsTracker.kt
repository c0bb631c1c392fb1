/*
 * Sends screen views, page views and events to three back ends: AnalyticsFacade, the IWA SDK and
 * Gemius audience events. Most page and screen names have spaces turned into hyphens before they
 * are sent. Events set IWA custom variables from the user parameters, fire the IWA event, clear
 * the variables and can then log to the facade. Most of the later public functions are one-line
 * aliases for a few core methods. Helpers normalise labels by stripping diacritics.
 */
package app.analytics2

import android.app.Activity
import android.content.Context
import android.os.Bundle
import analytics.AnalyticsFacade
import com.gemius.sdk.audience.AudienceEvent
import com.gemius.sdk.audience.BaseEvent
import java.net.URLEncoder
import java.text.Normalizer
import storage.AppSettingsStore
import pl.obsalix.iwamobilesdk.IWA
import pl.obsalix.msb.core.MobileServices
import pl.zenteno.android.gazetki.obsalix.domain.entity.UserLoginData

object AnalyticsTracker {
    /**
     * The lazy delegate calls MobileServices.isGms() only on the first read of mobileServices. It
     * then keeps "GMS" or "HMS" for the life of the process.
     */
    val mobileServicesLazy: Lazy<String> = lazy { detectMobileServices() }
    private val diacriticsRegex = "\\p{InCombiningDiacriticalMarks}+".toRegex()
    val mobileServices: String
        get() = mobileServicesLazy.value

    /**
     * trackScreen receives the hyphenated name. logEvent uses the raw screenName as the event name
     * and puts the hyphenated form in "ekran", so "Moje gazetki" is logged as event "Moje gazetki"
     * with ekran "Moje-gazetki".
     */
    fun trackScreenWithEvent(activity: Activity, screenName: String, eventName: String? = null) {
        val name = screenName.replace(" ", "-")
        AnalyticsFacade.get(activity).trackScreen(
            activity,
            name,
            eventName
        )
        val params = Bundle()
        params.putString("ekran", name)
        AnalyticsFacade.get(activity).logEvent(screenName, params)
    }

    private fun detectMobileServices(): String {
        return if (MobileServices.isGms()) {
            "GMS"
        } else {
            "HMS"
        }
    }

    fun trackAppStateOne(pageName: Int) {
        IWA.appState.onActivityCreate(pageName)
    }

    fun trackAppStateTwo(pageId: Int) {
        IWA.appState.onActivityPause(pageId)
    }

    fun trackAppStateThree(id: Int) {
        IWA.appState.onActivityResume(id)
    }

    fun endPageView() {
        IWA.onEndPageView()
    }

    fun initInstallDate(settingsPreferencesRepository: AppSettingsStore) {
        // 0L means unset, so only the first call stores the current time and later calls keep it.
        if (settingsPreferencesRepository.installDate == 0L) {
            settingsPreferencesRepository.installDate = System.currentTimeMillis()
        }
    }

    /**
     * Because withGemius defaults to false, the Gemius event still goes out as a partial page
     * view. Only an explicit null skips it.
     */
    fun trackPageView(
        context: Context,
        pageNameIwa: String,
        gemiusIdentifier: String,
        withGemius: Boolean? = false,
    ) {
        val name = pageNameIwa.replace(" ", "-")
        IWA.onPageView(name, null, null, null, null, null, false)
        sendGemiusPageView(context, gemiusIdentifier, withGemius)
    }

    fun trackPageViewIwa(pageNameIwa: String) {
        val name = pageNameIwa.replace(" ", "-")
        IWA.onPageView(name, null, null, null, null, null, false)
    }

    fun sendGemiusPageView(context: Context, gemiusIdentifier: String, withGemius: Boolean? = false) {
        // null sends nothing. Inside the block withGemius is smart-cast to Boolean: true sends
        // FULL_PAGEVIEW and false sends PARTIAL_PAGEVIEW.
        withGemius?.also {
            AudienceEvent(context).also {
                it.scriptIdentifier = gemiusIdentifier
                it.eventType =
                    if (withGemius) BaseEvent.EventType.FULL_PAGEVIEW else BaseEvent.EventType.PARTIAL_PAGEVIEW
                it.extraParameters = mapOf("mobile_services" to mobileServices)
                it.sendEvent()
            }
        }
    }

    fun setUserProperty(context: Context, name: String, value: String) {
        AnalyticsFacade.get(context).setUserProperty(name, value)
    }

    fun trackActivityScreen(activity: Activity, screenName: String) {
        // Sets the facade user id to the hyphenated screen name.
        AnalyticsFacade.get(activity).setUserId(screenName.replace(" ", "-"))
    }

    fun trackEvent(
        context: Context,
        ecs: Array<String>,
        userParams: Map<String, String>,
        eventName: String? = null,
        params: Bundle? = null
    ) {
        // Order matters: the variables are URL-encoded and set, the event is sent, and then the
        // variables are cleared. They therefore apply only to this one onEvent call and do not
        // leak into later events.
        for (entry in userParams) {
            setCustomVariable(entry.key, entry.value)
        }
        IWA.onEvent(*ecs)
        IWA.clearAllCustomVariables()

        // The facade event is skipped for a null or empty eventName. When params is non-null, also
        // returns it, so the elvis branch that passes null runs only when params is null.
        if (!eventName.isNullOrEmpty()) {
            params?.also {
                AnalyticsFacade.get(context).logEvent(eventName, it)
            } ?: AnalyticsFacade.get(context).logEvent(eventName, null)
        }
    }

    /**
     * A logged-out user gives {zalogowany=nie, USER_ID=-1}, and a logged-in user 42 gives
     * {zalogowany=tak, USER_ID=42}.
     */
    fun buildUserParams(userLoginData: UserLoginData): HashMap<String, String> {
        return hashMapOf(
            "zalogowany" to if (userLoginData.isLogIn) "tak" else "nie",
            "USER_ID" to if (userLoginData.isLogIn) userLoginData.userId.toString() else "-1",
        )
    }

    private fun setCustomVariable(key: String, value: String) {
        IWA.setCustomVariable(key, urlEncode(value))
    }

    /**
     * URLEncoder turns spaces into "+" and multi-byte characters into percent escapes, so "Sklep
     * Ł" becomes "Sklep+%C5%81".
     */
    private fun urlEncode(value: String): String {
        return URLEncoder.encode(value, "UTF-8")
    }

    fun removeDiacritics(input: String): String {
        if (input.isEmpty()) return input
        // NFD splits accented letters into a base letter plus a combining mark, and the regex
        // removes the marks. "ł" does not decompose, so it is replaced by hand: "Łódź" becomes
        // "Łodz" and then "Lodz".
        val normalized = Normalizer.normalize(input, Normalizer.Form.NFD)
        return normalized.replace(diacriticsRegex, "")
            .replace("ł", "l")
            .replace("Ł", "L")
    }

    /**
     * "Dom i ogród 2.0" becomes "Dom-i-ogród-2_0" and then "Dom-i-ogrod-2_0".
     */
    fun toAnalyticsKey(input: String): String {
        return removeDiacritics(input.replace(" ", "-").replace(".", "_"))
    }

    /**
     * Both trackScreen overloads and trackScreenView force a full Gemius page view. The
     * three-argument forms also send the IWA page view.
     */
    fun trackScreen(context: Context, pageNameIwa: String, gemiusIdentifier: String) =
        trackPageView(context, pageNameIwa, gemiusIdentifier, true)

    fun trackScreen(context: Context, gemiusIdentifier: String) = sendGemiusPageView(context, gemiusIdentifier, true)

    fun trackScreenView(context: Context, pageNameIwa: String, gemiusIdentifier: String) =
        trackPageView(context, pageNameIwa, gemiusIdentifier, true)

    fun trackView(activity: Activity, screenName: String, eventName: String?) =
        trackScreenWithEvent(activity, screenName, eventName)

    fun trackScreenResumed(activity: Activity, screenName: String, eventName: String?) =
        trackScreenWithEvent(activity, screenName, eventName)

    fun trackGemiusScreen(context: Context, gemiusIdentifier: String, withGemius: Boolean?) =
        sendGemiusPageView(context, gemiusIdentifier, withGemius)

    /**
     * The back-press aliases send only a full Gemius page view and no IWA page view.
     */
    fun trackBackPress(context: Context, gemiusIdentifier: String) = sendGemiusPageView(context, gemiusIdentifier, true)

    fun trackBackScreen(context: Context, gemiusIdentifier: String) = sendGemiusPageView(context, gemiusIdentifier, true)

    fun leaveScreen(activity: Activity, screenName: String) = trackActivityScreen(activity, screenName)

    fun trackScreenPaused(activity: Activity, screenName: String) = trackActivityScreen(activity, screenName)

    /**
     * The following groups of aliases forward the id unchanged to IWA app-state create, pause or
     * resume.
     */
    fun initOmniture(id: Int) = trackAppStateOne(id)

    fun onActivityCreated(id: Int) = trackAppStateOne(id)

    fun trackCreated(id: Int) = trackAppStateOne(id)

    fun onScreenCreated(id: Int) = trackAppStateOne(id)

    fun pauseSession(id: Int) = trackAppStateTwo(id)

    fun onActivityPaused(id: Int) = trackAppStateTwo(id)

    fun trackPaused(id: Int) = trackAppStateTwo(id)

    fun onScreenPaused(id: Int) = trackAppStateTwo(id)

    fun pauseTracking(id: Int) = trackAppStateTwo(id)

    fun appStateTwoPause(id: Int) = trackAppStateTwo(id)

    fun resumeSession(id: Int) = trackAppStateThree(id)

    fun onActivityResumed(id: Int) = trackAppStateThree(id)

    fun trackResumed(id: Int) = trackAppStateThree(id)

    fun onScreenResumed(id: Int) = trackAppStateThree(id)

    fun resumeTracking(id: Int) = trackAppStateThree(id)

    fun appStateThreeResume(id: Int) = trackAppStateThree(id)

    /**
     * Sets the install date only if it is still unset.
     */
    fun setAppSettings(appSettings: AppSettingsStore) = initInstallDate(appSettings)

    fun setCustomParameter(context: Context, name: String, value: String) = setUserProperty(context, name, value)

    /**
     * baseParams, getUserParams and getUserType all return the same map as buildUserParams.
     */
    fun baseParams(userLoginData: UserLoginData): HashMap<String, String> = buildUserParams(userLoginData)

    fun getUserParams(userLoginData: UserLoginData): HashMap<String, String> = buildUserParams(userLoginData)

    fun getUserType(userLoginData: UserLoginData): HashMap<String, String> = buildUserParams(userLoginData)

    fun formatLabel(input: String): String = toAnalyticsKey(input)

    fun formatTrafficName(input: String): String = toAnalyticsKey(input)
}
