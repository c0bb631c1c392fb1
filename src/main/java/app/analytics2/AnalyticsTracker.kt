package app.analytics2

import android.app.Activity
import android.content.Context
import android.os.Bundle
import analytics.AnalyticsFacade
import com.gemius.sdk.audience.AudienceEvent
import com.gemius.sdk.audience.BaseEvent
import java.net.URLEncoder
import java.text.Normalizer
import settings.AppSettingsStore
import pl.obsalix.iwamobilesdk.IWA
import pl.obsalix.msb.core.a_2
import pl.zenteno.android.gazetki.obsalix.domain.entity.UserLoginData

object AnalyticsTracker {
    /**
     * Detected on first read, then cached for the life of the process.
     */
    val mobileServicesLazy: Lazy<String> = lazy { detectMobileServices() }
    private val diacriticsRegex = "\\p{InCombiningDiacriticalMarks}+".toRegex()
    val mobileServices: String
        get() = mobileServicesLazy.value

    fun trackScreenWithEvent(activity: Activity, screenName: String, eventName: String?) {
        val name = screenName.replace(" ", "-")
        AnalyticsFacade.get(activity).trackScreen(
            activity,
            name,
            eventName
        )
        // The parameter uses the hyphenated name, but the event itself is logged under the
        // original screenName, spaces included.
        val params = Bundle()
        params.putString("ekran", name)
        AnalyticsFacade.get(activity).logEvent(screenName, params)
    }

    private fun detectMobileServices(): String {
        return if (a_2.a.d()) {
            "GMS"
        } else {
            "HMS"
        }
    }

    fun trackAppStateOne(pageName: Int) {
        IWA.appState.a(pageName)
    }

    fun trackAppStateTwo(pageId: Int) {
        IWA.appState.b(pageId)
    }

    fun trackAppStateThree(id: Int) {
        IWA.appState.c(id)
    }

    fun endPageView() {
        IWA.onEndPageView()
    }

    fun initInstallDate(settingsPreferencesRepository: AppSettingsStore) {
        // Zero means unset. Once stored, the first install time is never overwritten.
        if (settingsPreferencesRepository.installDate == 0L) {
            settingsPreferencesRepository.installDate = System.currentTimeMillis()
        }
    }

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
        // A null withGemius sends nothing. true sends a full page view and false a partial one.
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
        AnalyticsFacade.get(activity).setUserId(screenName.replace(" ", "-"))
    }

    fun trackEvent(
        context: Context,
        ecs: Array<String>,
        userParams: Map<String, String>,
        eventName: String? = null,
        params: Bundle? = null
    ) {
        // User params exist only for this one event. clearAllCustomVariables then wipes every
        // custom variable, including any set elsewhere.
        for (entry in userParams) {
            setCustomVariable(entry.key, entry.value)
        }
        IWA.onEvent(*ecs)
        IWA.clearAllCustomVariables()

        // A null or empty eventName skips AnalyticsFacade entirely. Null params are passed through
        // as null.
        if (!eventName.isNullOrEmpty()) {
            params?.also {
                AnalyticsFacade.get(context).logEvent(eventName, it)
            } ?: AnalyticsFacade.get(context).logEvent(eventName, null)
        }
    }

    fun buildUserParams(userLoginData: UserLoginData): HashMap<String, String> {
        // Logged-out users always report "nie" and a USER_ID of "-1".
        return hashMapOf(
            "zalogowany" to if (userLoginData.isLogIn) "tak" else "nie",
            "USER_ID" to if (userLoginData.isLogIn) userLoginData.userId.toString() else "-1",
        )
    }

    private fun setCustomVariable(key: String, value: String) {
        // Values are URL-encoded, e.g. "a b" becomes "a+b".
        IWA.setCustomVariable(key, urlEncode(value))
    }

    private fun urlEncode(value: String): String {
        return URLEncoder.encode(value, "UTF-8")
    }

    fun removeDiacritics(input: String): String {
        if (input.isEmpty()) return input
        // NFD splits "ó" into "o" plus a combining mark, which the regex strips. "ł" has no
        // decomposition, so it is replaced by hand. "Zażółć" becomes "Zazolc".
        val normalized = Normalizer.normalize(input, Normalizer.Form.NFD)
        return normalized.replace(diacriticsRegex, "")
            .replace("ł", "l")
            .replace("Ł", "L")
    }

    fun toAnalyticsKey(input: String): String {
        // Spaces become hyphens and dots become underscores before accents go, e.g. "Sklep
        // Łódź.pl" becomes "Sklep-Lodz_pl".
        return removeDiacritics(input.replace(" ", "-").replace(".", "_"))
    }
}
