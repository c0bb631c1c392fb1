package pl.zenteno.android.gazetki.obsalix

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import app.api.ApiService
import app.di2.AppModules
import app.resources.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import pl.obsalix.rodo.AgreeType
import pl.obsalix.rodo.ConsentPreferences
import pl.obsalix.rodo.tcf.TcfConsentData
import pl.zenteno.android.gazetki.obsalix.view.main.menu.MenuActivity

class MenuTest : AppTest() {

    @Test
    fun menuRowsOpenTheirScreens() {
        chooseCity("Warszawa")
        val menu = Robolectric.buildActivity(MenuActivity::class.java,
            MenuActivity.createIntent(ApplicationProvider.getApplicationContext())).setup().get()
        // The idle lets the screen load the account state before the row visibilities are read.
        idle()
        // a new user (the anonymous account) is offered Log in and Sign up, not an account row
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE), listOf(ViewIds.ll_no_account,
            ViewIds.ll_register_account, ViewIds.ll_account_close).map { menu.findViewById<View>(it).visibility })
        // Maps each row's view id to the simple class name of the activity it must start.
        val rows = mapOf(
            ViewIds.tv_calendar to "CalendarActivity",
            ViewIds.tv_like_products to "LikedTagsActivity",
            ViewIds.ll_contact_to_us to "ContactActivity",
            ViewIds.ll_rate_us to "RateUsActivity",
            ViewIds.rl_location to "SearchCityActivity",
            ViewIds.tv_log_in to "LoginActivity",
            ViewIds.tv_sign_in to "SignUpActivity",
            ViewIds.tv_change_password to "ChangePasswordActivity",
            ViewIds.tv_delete_account to "DeleteAccountActivity",
        )
        for ((id, screen) in rows) {
            menu.findViewById<View>(id).performClick()
            // `nextStartedActivity` takes the started intents in order, so each click must start
            // exactly one activity or later rows would read the wrong intent.
            val started: Intent? = shadowOf(menu).nextStartedActivity
            assertEquals(screen, started?.component?.className?.substringAfterLast('.'))
        }
    }

    @Test
    fun thirtyQuickTapsOnTheCopyrightChooseBetaForTheNextStart() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val menu = Robolectric.buildActivity(MenuActivity::class.java, MenuActivity.createIntent(app)).setup().get()
        val copyright = menu.findViewById<View>(ViewIds.tvCopyright)
        // The first 29 taps open nothing; the dialog appears only on the 30th tap.
        repeat(29) { copyright.performClick() }
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        copyright.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // Item 1 of the dialog is the choice that the later assertion expects to be beta.
        shadowOf(dialog).clickOnItem(1)
        // the app ends its process 3 s after the choice (System.exit): keep the test JVM alive past that
        val exitTried = java.util.concurrent.CountDownLatch(1)
        // This security manager allows everything except exit, which trips the latch and throws,
        // so the app's exit cannot end the test JVM; the finally block removes it.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: java.security.Permission) {}
            override fun checkExit(status: Int) { exitTried.countDown(); throw SecurityException("exit $status") }
        })
        try {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
            // Waits up to 60 s because the exit comes after a delay.
            assertTrue(exitTried.await(60, java.util.concurrent.TimeUnit.SECONDS))
        } finally { System.setSecurityManager(null) }
        // The chosen environment is saved in the app's storage, so it holds for the next start.
        assertEquals(Constants.Environment.BETA, Constants.getSelectedEnvironment(app))

        // the next start makes Koin as App does, without the test's base URL; its calls go to the beta server
        stopKoin()
        // Collects every URL that the replacement client is asked for.
        val called = mutableListOf<String>()
        // The interceptor records the URL and answers 200 with "[]" without using the network.
        // allowOverride(true) lets this single client replace one of the same type in the basic
        // modules.
        val recorder = module { single { OkHttpClient.Builder().addInterceptor { chain -> called += chain.request().url.toString()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("[]".toResponseBody()).build() }.build() } }
        // With the property cleared, the base URL comes from the saved environment; the finally
        // block restores the test server's URL for later tests.
        System.clearProperty("gazetki.api.baseUrl")
        try {
            startKoin { androidContext(app); allowOverride(true); modules(AppModules.getBasicModules() + recorder) }
            GlobalContext.get().get<ApiService>(named("REMOTE")).getShoppingList("token").blockingGet()
        } finally { System.setProperty("gazetki.api.baseUrl", server.baseUrl()) }
        // Exactly one call was made, to the shopping-list path on the beta host.
        assertEquals(listOf("https://api-beta.shopper.example/api/v1/shopping-list"), called)
    }

    @Test
    fun consentBoardOpensFromTheMenuWithTheSavedChoicesAndItsTcfConsentIsReadBack() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        ConsentPreferences.instance = null   // a process-wide instance: let it take this test's App
        // Only analytics is agreed to before the board opens.
        ConsentPreferences.getInstance(app).setConsent(AgreeType.ANALYTICS, true)
        val menu = Robolectric.buildActivity(MenuActivity::class.java, MenuActivity.createIntent(app)).setup().get()
        menu.findViewById<View>(ViewIds.tv_private_politic).performClick()
        // The board opens as a URI intent; its query carries the saved choices as 1 or 0, for
        // example analytics=1 and adOwn=0.
        val board: Uri = shadowOf(menu).nextStartedActivity.data!!
        assertEquals("/app/obsalix/v1.0/cookies/gazetki/settings", board.path)
        assertEquals("1", board.getQueryParameter("analytics"))
        assertEquals("0", board.getQueryParameter("adOwn"))

        // the board's TCF answer replaces the IABTCF_* keys saved before
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // This stale key is not in the answer, so after the save it must be gone.
        prefs.edit().putString("IABTCF_AddtlConsent", "old").apply()
        val answer = com.google.gson.Gson().fromJson("""{"status":"ok","code":200,"data":{"updated":"2026-12-01",
            "consent_yes":[{"key":"IABTCF_TCString","type":"String","value":"CQyes"},{"key":"IABTCF_gdprApplies","type":"Number","value":1}],
            "consent_no":[{"key":"IABTCF_TCString","type":"String","value":"CQno"}]}}""", TcfConsentData::class.java)
        // With true, the consent_yes list is written: IABTCF_TCString becomes "CQyes", not "CQno",
        // and the Number entry is stored as an int.
        consent.ConsentPreferences.saveConsent(answer, true)
        assertEquals("CQyes", prefs.getString("IABTCF_TCString", null))
        assertEquals(1, prefs.getInt("IABTCF_gdprApplies", 0))
        assertFalse(prefs.contains("IABTCF_AddtlConsent"))
        // After the save the consent store reports a consent as given.
        assertTrue(consent.ConsentStore(app).hasConsent())
        // The singleton is cleared again, so later tests do not see this test's App.
        ConsentPreferences.instance = null
    }
}
