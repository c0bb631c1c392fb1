package pl.zenteno.android.gazetki.obsalix

import apistub.ApiStubServer
import org.junit.After
import org.junit.AfterClass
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

    @After
    fun stopApp() {
        stopKoin()
    }

    companion object {
        lateinit var stubServer: ApiStubServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            stubServer = ApiStubServer.start(0)
            System.setProperty("gazetki.api.baseUrl", stubServer.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            stubServer.stop()
        }
    }
}
