package pl.zenteno.android.gazetki.obsalix

import apistub.ApiStubServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * Base of the tests: the app runs under Robolectric (App made from the manifest) against the
 * stand-in API server of stubs/server, which the API base URL setting points at.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    protected val server: ApiStubServer get() = stubServer

    /** Runs the main looper until the app's background work (Rx on io threads) has come back. */
    protected fun idle(rounds: Int = 20) {
        repeat(rounds) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
    }

    /** Idles (moving the main looper's clock on) until [check] holds, bounded; fails if it never does. */
    protected fun waitFor(check: () -> Boolean) {
        repeat(100) { if (check()) return; idle(2); ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS) }
        org.junit.Assert.assertTrue(check())
    }

    /**
     * Runs [block] with the stand-in server stopped, so every request fails without an HTTP
     * answer, and waits for the default error toast; the server is started again afterwards.
     * Returns what [block] gives.
     */
    protected fun <T> waitForDefaultErrorWithServerStopped(block: () -> T): T {
        server.stop()
        try {
            val result = block()
            val message = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
                .getString(R.string.error_default_toast)
            waitFor { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == message }
            return result
        } finally { startServer() }
    }

    /**
     * Registers an anonymous account and loads the server's labels the way the start does
     * (SplashViewModel: seeds the user row, then UserAccountUseCase.linkAccount, then
     * LocaleInteractor.loadSettings); returns the server's record of the new user.
     */
    protected fun registerAnonymously(): apistub.State.User {
        val koin = org.koin.core.context.GlobalContext.get()
        koin.get<app.interactor.UserSessionInteractor>().run { clearUserData(); setNotificationsEnabled(true) }
        val uuid = java.util.UUID.randomUUID().toString()
        koin.get<app.interactor.UserAccountUseCase>().linkAccount(uuid, "test-fcm-token")
            .andThen(koin.get<app.interactor.LocaleInteractor>().loadSettings("pl"))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingAwait()
        return server.userByUuid(uuid)
    }

    /**
     * Seeds the user row as the start does (UserSessionInteractor.clearUserData), registers
     * anonymously and saves the named city the way SearchCityViewModel.selectCity does
     * (CitiesInteractor.searchCities, then saveCity); returns the server's record of the user.
     */
    protected fun chooseCity(name: String): apistub.State.User {
        val koin = org.koin.core.context.GlobalContext.get()
        koin.get<app.interactor.UserSessionInteractor>().clearUserData()
        val user = registerAnonymously()
        val cities = koin.get<app.interactor.CitiesInteractor>()
        cities.saveCity(cities.searchCities(name).subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .blockingGet().first { it.name == name })
        return user
    }

    /** Gives the app WorkManager's test instance, which runs work at once on this thread; returns the app. */
    protected fun testWorkManager(): android.app.Application =
        androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>().also {
            androidx.work.testing.WorkManagerTestInitHelper.initializeTestWorkManager(it,
                androidx.work.Configuration.Builder().setExecutor(androidx.work.testing.SynchronousExecutor()).build())
        }

    /**
     * Robolectric has no Play services, so the app's push-token request fails; the token then
     * comes the way Play services hand it over later: through the messaging service.
     */
    protected fun startSplashWithPushToken(): pl.zenteno.android.gazetki.obsalix.view.splash.SplashActivity {
        val splash = org.robolectric.Robolectric.buildActivity(
            pl.zenteno.android.gazetki.obsalix.view.splash.SplashActivity::class.java).setup().get()
        idle()
        org.robolectric.Robolectric.buildService(pl.obsalix.msb.messaging.gms.GMSMessagingService::class.java)
            .create().get().onNewToken("fcm-token")
        return splash
    }

    /**
     * The consent board opens over the main screen until its board is accepted, and the board's
     * store lives once per process: the tests start with it accepted (ConsentTest empties it).
     */
    @Before
    fun acceptConsentBoard() = pl.obsalix.rodo.dynamic.pref.BoardPref.setBoardDataAcceptedId(Int.MAX_VALUE)

    @After
    fun stopApp() {
        stopKoin()
        // App.onCreate starts WorkManager and sets the one-time Messaging.service for each test's
        // App, while both live once per process (class loader): undo them for the next test.
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
        messaging.Messaging::class.java.getDeclaredField("service").apply { isAccessible = true }.set(null, null)
        // Firebase too (App.onCreate starts it): its app and the push-token store it keeps.
        com.google.firebase.FirebaseApp.clearInstancesForTest()
        com.google.firebase.messaging.FirebaseMessaging::class.java.getDeclaredField("store")
            .apply { isAccessible = true }.set(null, null)
    }

    companion object {
        lateinit var stubServer: ApiStubServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            stubServer = ApiStubServer.start(0)
            System.setProperty("gazetki.api.baseUrl", stubServer.baseUrl())
            System.setProperty("gazetki.catalog.baseUrl", stubServer.baseUrl())
            System.setProperty("gazetki.board.baseUrl", stubServer.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            stubServer.stop()
        }
    }
}
