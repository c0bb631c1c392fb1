package pl.zenteno.android.gazetki.obsalix

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import androidx.test.core.app.ApplicationProvider
import app.interactor.UnlockAdultPrefs
import app.resources.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.zenteno.android.gazetki.obsalix.view.main.menu.MenuActivity
import pl.zenteno.android.gazetki.obsalix.view.set_as_an_adult.UnlockContentActivity

class MenuTest : AppTest() {

    @Test
    fun menuRowsOpenTheirScreens() {
        chooseCity("Warszawa")
        val menu = Robolectric.buildActivity(MenuActivity::class.java,
            MenuActivity.createIntent(ApplicationProvider.getApplicationContext())).setup().get()
        idle()
        val rows = mapOf(
            ViewIds.tv_calendar to "CalendarActivity",
            ViewIds.tv_like_products to "LikedTagsActivity",
            ViewIds.ll_contact_to_us to "ContactActivity",
            ViewIds.ll_rate_us to "RateUsActivity",
            ViewIds.rl_location to "SearchCityActivity",
            ViewIds.tv_log_in to "LoginActivity",
            ViewIds.tv_sign_in to "SignUpActivity",
        )
        for ((id, screen) in rows) {
            menu.findViewById<View>(id).performClick()
            val started: Intent? = shadowOf(menu).nextStartedActivity
            assertEquals(screen, started?.component?.className?.substringAfterLast('.'))
        }
    }

    @Test
    fun adultGateStoresTheUnlockOnlyOnceConfirmed() {
        val prefs = GlobalContext.get().get<UnlockAdultPrefs>()
        val gate = Robolectric.buildActivity(UnlockContentActivity::class.java,
            UnlockContentActivity.newIntent(ApplicationProvider.getApplicationContext())).setup().get()

        gate.findViewById<View>(ViewIds.btnAccept).performClick()
        assertFalse(gate.isFinishing)
        assertFalse(prefs.isAdultContentUnlocked())

        gate.findViewById<CheckBox>(ViewIds.cbAsAdult).isChecked = true
        gate.findViewById<View>(ViewIds.btnAccept).performClick()
        assertTrue(gate.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(gate).resultCode)
        assertTrue(prefs.isAdultContentUnlocked())
    }
}
