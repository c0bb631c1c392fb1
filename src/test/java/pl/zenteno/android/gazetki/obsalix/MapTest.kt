package pl.zenteno.android.gazetki.obsalix

import androidx.test.core.app.ApplicationProvider
import app.interactor.ContractorUseCase
import app.maps.MapWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import pl.zenteno.android.gazetki.obsalix.view.map.MapActivity

class MapTest : ScreenChecks() {

    /**
     * Without a map renderer the screen still opens and asks the server for the stores near the
     * city; once a map is ready it gets the store's shops as markers and lists the shops nearby.
     */
    @Test
    fun mapOpensWithoutARendererLoadsTheStoresNearTheUserAndMarksTheShops() {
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

        // Robolectric has no map renderer, so getMapAsync never answers: the test answers for it
        // with a map that records the markers it is given (and a camera at street zoom).
        val markers = java.util.Collections.synchronizedList(mutableListOf<LatLng>())
        CameraUpdateFactory.zza(fake(ICameraUpdateFactoryDelegate::class.java, markers))
        BitmapDescriptorFactory.zza(fake(com.google.android.gms.internal.maps.zzi::class.java, markers))
        map.onMapReady(MapWrapper(GoogleMap(fake(IGoogleMapDelegate::class.java, markers))))
        // On the map: the user's city and each shop of the store; the list below shows the shops near the user.
        val shops = listOf(LatLng(52.23, 21.011), LatLng(52.19, 21.02), LatLng(50.064, 19.939), LatLng(54.349, 18.652))
        repeat(50) { if (markers.size >= 5) return@repeat; idle(2) }
        idle()
        assertEquals(setOf(LatLng(50.06465, 19.94498)) + shops, markers.toSet())
        assertEquals(5, markers.size)
        assertTrue(texts(map.window.decorView).any { it.contains("Floriańska") })
    }

    /** A stand-in for a map-renderer interface: keeps the positions of the markers on the map and answers plainly. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> fake(type: Class<T>, markers: MutableList<LatLng>, position: LatLng? = null): T =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
            val r = method.returnType
            when {
                method.name == "addMarker" -> (args[0] as MarkerOptions).position.let { markers += it; fake(r, markers, it) }
                method.name == "clear" && position == null -> markers.clear()
                method.name == "equals" && r == Boolean::class.javaPrimitiveType -> proxy === args?.get(0)
                method.name == "hashCode" -> System.identityHashCode(proxy)
                r == CameraPosition::class.java -> CameraPosition(LatLng(50.06, 19.94), 16f, 0f, 0f)
                r == LatLng::class.java -> position
                r.isInterface -> fake(r, markers, position)
                r == Boolean::class.javaPrimitiveType -> false
                r == Int::class.javaPrimitiveType -> 0
                r == Float::class.javaPrimitiveType -> 0f
                r == Double::class.javaPrimitiveType -> 0.0
                else -> null
            }
        } as T
}
