package pl.zenteno.android.gazetki.obsalix

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.interactor.ContractorUseCase
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import pl.zenteno.android.gazetki.obsalix.view.map.MapActivity

class MapTest : AppTest() {

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Without a map renderer the screen still opens and asks the server for the stores near the city. */
    @Test
    fun mapOpensWithoutARendererAndLoadsTheStoresNearTheUser() {
        chooseCity("Kraków")
        val contractor = GlobalContext.get().get<ContractorUseCase>()
            .getContractorDetails(1).subscribeOn(Schedulers.io()).blockingGet().contractor
        val map = Robolectric.buildActivity(MapActivity::class.java,
            MapActivity.newIntent(ApplicationProvider.getApplicationContext(), contractor)).setup().get()
        repeat(50) { if (server.requests().any { it.startsWith("GET ") && it.contains("stores?") }) return@repeat; idle(2) }
        idle()
        assertFalse(map.isFinishing)
        assertTrue(texts(map.window.decorView).contains("MAP ZIELONY KOSZYK"))
        val nearby = server.requests().filter { it.contains("stores?") && it.contains("contractorId=1") }
        assertTrue(nearby.any { it.contains("lat=50.06") && it.contains("lon=19.94") })
    }
}
