/*
 * Starts the app's libraries when the process is created and relays consent-board callbacks to the
 * IWA measurement library and analytics. onCreate runs its set-up in a fixed order: Firebase and
 * WorkManager, then the Koin container through configureKoin, then logging, analytics, messaging,
 * Gemius, the consent board and finally IWA. The consent callbacks overridden below reach this
 * instance through the RodoConfig built in onCreate.
 */
package pl.zenteno.android.gazetki.obsalix.root

import advertising.AdvertisingIdProvider
import analytics.AnalyticsFacade
import android.app.Application
import androidx.work.Configuration
import androidx.work.WorkManager
import com.google.firebase.FirebaseApp
import android.util.Pair
import com.gemius.sdk.Config
import com.gemius.sdk.audience.AudienceConfig
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import app.logging.AppLog as AppLogger
import app.extras.logError
import messaging.Messaging
import app.di2.AppModules
import options.GlobalOptions
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import org.koin.core.logger.Logger
import pl.obsalix.iwamobilesdk.IWA
import pl.obsalix.msb.core.MsbInitializer
import pl.obsalix.rodo.RodoAppConnector
import pl.obsalix.rodo.RodoConfig
import pl.obsalix.rodo.RodoTrafficListener
import pl.zenteno.android.gazetki.obsalix.notifications.fcm.DingFirebaseMessagingService
import app.resources.ColorIds
import app.resources.StringResources
import settings.AppSettings
import app.analytics2.AnalyticsTracker

/**
 * Application entry point. It also receives the consent-board callbacks through RodoTrafficListener,
 * because it registers itself as the traffic listener below.
 */
class App : Application(), RodoTrafficListener {

    /**
     * Koin logger that drops every message except those at Level.ERROR, which it writes through
     * logError under the DING>>KOIN tag.
     */
    class KoinLogger : Logger() {
        override fun log(level: Level, msg: String) {
            if (level == Level.ERROR) {
                logError("DING>>KOIN", msg)
            }
        }
    }

    override fun onAccept() {
        // Ends the current IWA page view, passing zeros for the three numeric arguments, before
        // the analytics facade closes its own page view.
        IWA.onEndPageView(0f, 0f, 0f, false)
        AnalyticsFacade.get(this).closePageView()
    }

    override fun onDismiss() {
        // Records a page view that uses the IWA privacy-policy screen name together with the
        // generic Gemius "other" screen name.
        AnalyticsTracker.trackPageView(
            this,
            resources.getString(StringResources.iwa_screen_name_private_politic),
            resources.getString(StringResources.gemius_screen_name_other), true
        )
    }

    override fun onError(state: Int) {
        // The error state is passed to IWA's app-state begin, while onShow passes its request id
        // to end.
        IWA.appState.begin(state)
    }

    override fun onShow(requestId: Int) {
        IWA.appState.end(requestId)
    }

    override fun onOpenUrl(source: String, type: String, identified: String) {
        IWA.onEvent(source, type, identified)
    }

    override fun onConsentsChanged(consent: String?, savedId: String?, usedId: String?, list: List<Pair<String, String>>?) {
        // A consent change that comes without a list is ignored completely, even when the consent
        // string or ids are present.
        list ?: return
        IWA.onEvent(list, consent, savedId, usedId)
    }

    override fun onCreate() {
        super.onCreate()
        // The build does not merge the libraries' manifests, whose start-up providers would start
        // Firebase and WorkManager before this runs: they are started here instead.
        FirebaseApp.initializeApp(this)
        // Uses a default Configuration, and must run only once per process, because
        // WorkManager.initialize throws if WorkManager is already initialised.
        WorkManager.initialize(this, Configuration.Builder().build())
        com.facebook.FacebookSdk.sdkInitialize(this)

        // Koin has to be running before anything injects dependencies, including
        // FetchLocationWorker, which resolves its fields lazily from Koin.
        startKoin { configureKoin(this, this@App) }

        AppLogger.setup()
        MsbInitializer.init(this)

        // Enables collection on the application-context facade and flushes straight away.
        AnalyticsFacade.get(applicationContext).apply {
            this.setCollectionEnabled(true)
            this.flush()
        }

        AdvertisingIdProvider.resetAdvertisingId(applicationContext)
        AppSettings.setEnabled(true)
        Messaging.service = DingFirebaseMessagingService(applicationContext)

        // The app name string is also used as the Gemius application identifier, and it is sent
        // together with a fixed version string.
        val gemiusIdentifier: String = getString(StringResources.app_name)
        Config.setLoggingEnabled(true)
        Config.setAppInfo(gemiusIdentifier, "1.6.32")
        AudienceConfig.getSingleton().setHitCollectorHost(getString(StringResources.gemius_collectro_host))


        // Registers this instance as the traffic listener, which is how the consent callbacks
        // above get called.
        val config: RodoConfig = RodoConfig.Builder()
            .setTrafficListener(this)
            .setColor(ColorIds.red)
            .setAllowEnglishLocale(true)
            .build()
        RodoAppConnector.init(this, config)
        RodoAppConnector.obsaNorAppReadiness(false)

        IWA.init(applicationContext, getString(StringResources.iwa_app_name))
        Firebase.analytics.setAnalyticsCollectionEnabled(true)

        GlobalOptions.setEnabled(false)
    }

    companion object {
        /**
         * Gives the Koin application being started the Android context, the basic module list and
         * the error-only KoinLogger; it runs inside startKoin's block, so all of this is set
         * before the container is built.
         */
        private fun configureKoin(koinApplication: KoinApplication, app: App) {
            koinApplication.androidContext(app.applicationContext)
            koinApplication.modules(AppModules.getBasicModules())
            koinApplication.logger(KoinLogger())
        }
    }
}
