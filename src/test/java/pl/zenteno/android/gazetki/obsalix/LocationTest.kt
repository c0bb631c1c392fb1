/*
 * Tests choosing the city from the device's position through queued WorkManager work, with Play
 * services location replaced by a shadow. The shadow's fused client forwards location requests to
 * the platform GPS provider, which tests feed with `simulateLocation`. Its settings client
 * completes every call at once. Each test takes the same path: a tap on getMyLocation queues the
 * work, and the screen hands back the work id. The caller (the menu or the splash) receives that
 * result and follows the work. `runLocationWork` then releases the work's constraints and pushes
 * fixes until it finishes. The tests check the saved city, the next screen, and the handling of a
 * failed run or a refused permission.
 */
package pl.zenteno.android.gazetki.obsalix

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.provider.Settings
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.interactor.UserSessionInteractor
import app.resources.ViewIds
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Tasks
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import pl.zenteno.android.gazetki.obsalix.view.main.MainActivity
import pl.zenteno.android.gazetki.obsalix.view.main.menu.MenuActivity
import pl.zenteno.android.gazetki.obsalix.view.search_city.SearchCityActivity
import pl.zenteno.android.gazetki.obsalix.view.splash.SplashActivity
import java.lang.reflect.Proxy
import java.util.UUID

/** Job 2, the GPS half: the city is chosen from the device's position (FetchLocationWorker). */
@Config(shadows = [LocationTest.PlatformFusedLocation::class], instrumentedPackages = ["com.google.android.gms.location"])
class LocationTest : AppTest() {

    /**
     * Robolectric has no Play services, so their fused location client never answers; here it
     * answers as on a device: the settings check passes and the fixes come from the platform's GPS
     * provider, whose position the test sets through Robolectric's LocationManager.
     */
    @Implements(LocationServices::class, isInAndroidSdk = false)
    class PlatformFusedLocation {
        /**
         * Shadow methods must be static, so the state lives in the companion. `listeners` maps
         * each callback to the platform listener made for it, so a later remove finds the same
         * listener. It is a ConcurrentHashMap, so calls from different threads can share it.
         */
        companion object {
            private val listeners = java.util.concurrent.ConcurrentHashMap<LocationCallback, LocationListener>()

            /**
             * Every proxied method returns an already completed task with a null result. The
             * LocationManager is looked up from the given context on each call.
             */
            private fun fused(context: Context) = Proxy.newProxyInstance(javaClass.classLoader,
                arrayOf(FusedLocationProviderClient::class.java)) { _, method, args ->
                val gps = context.getSystemService(LocationManager::class.java)
                // The callback is found by type anywhere in the arguments; calls with no
                // LocationCallback argument change nothing and only get the completed task.
                val callback = args?.firstOrNull { it is LocationCallback } as LocationCallback?
                when {
                    callback == null -> {}
                    // `getOrPut` reuses the listener when the same callback asks twice. Each
                    // platform fix is wrapped as a one-location LocationResult. Argument 2 is
                    // taken to be the Looper, and a 0 ms, 0 m threshold lets every simulated fix
                    // through.
                    method.name == "requestLocationUpdates" -> listeners.getOrPut(callback) {
                        LocationListener { callback.onLocationResult(LocationResult.create(listOf(it))) }
                    }.let { gps.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, it, args!![2] as Looper) }
                    // A callback that was never registered is ignored.
                    method.name == "removeLocationUpdates" -> listeners.remove(callback)?.let { gps.removeUpdates(it) }
                }
                Tasks.forResult(null)
            } as FusedLocationProviderClient

            /**
             * Every settings call completes at once with null, so the location-settings check the
             * app makes never blocks the flow.
             */
            private fun settings() = Proxy.newProxyInstance(javaClass.classLoader,
                arrayOf(SettingsClient::class.java)) { _, _, _ -> Tasks.forResult(null) } as SettingsClient

            /**
             * Both the Activity and the Context overloads are shadowed, so the fake is returned
             * whichever one the app calls.
             */
            @JvmStatic @Implementation fun getFusedLocationProviderClient(activity: Activity) = fused(activity)
            @JvmStatic @Implementation fun getFusedLocationProviderClient(context: Context) = fused(context)
            @JvmStatic @Implementation fun getSettingsClient(activity: Activity) = settings()
            @JvmStatic @Implementation fun getSettingsClient(context: Context) = settings()
        }
    }

    @Test
    fun theMenusLocationRowChoosesTheCityByGpsAndShowsTheServersCityForThePosition() {
        chooseCity("Warszawa")
        // The returned Application is used below with WorkManagerTestInitHelper's test driver,
        // which lets the test decide when queued work may run.
        val app = testWorkManager()
        // With the permission already granted, the location tap goes straight to queuing the work
        // and skips the permission request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val menu = Robolectric.buildActivity(MenuActivity::class.java, MenuActivity.createIntent(app)).setup().get()
        idle()
        val cityRow = menu.findViewById<TextView>(ViewIds.tv_city)
        assertEquals("Warszawa", cityRow.text.toString())

        menu.findViewById<View>(ViewIds.rl_location).performClick()
        // Robolectric only records the started city screen, so the test builds it from the
        // recorded intent.
        val toCity = shadowOf(menu).nextStartedActivityForResult
        val city = Robolectric.buildActivity(SearchCityActivity::class.java, toCity.intent).setup().get()
        city.findViewById<View>(ViewIds.getMyLocation).performClick()
        idle()
        // The screen hands back the id of the queued location work, the menu follows it.
        val result = shadowOf(city).resultIntent
        assertEquals(true, result?.getBooleanExtra("IS_WORKER_RUNNING", false))
        // Handing the city screen's result back to the menu is what makes the menu follow the
        // work.
        shadowOf(menu).receiveResult(toCity.intent, shadowOf(city).resultCode, result)
        val work = result!!.getSerializableExtra("RESULT_WORKER_ID") as UUID

        // For this position the server's city is asserted to be Kraków, replacing the chosen
        // Warszawa.
        runLocationWork(app, work, 50.0614, 19.9366)
        assertEquals("Kraków", GlobalContext.get().get<UserSessionInteractor>().city?.name)
        assertEquals("Kraków", cityRow.text.toString())
    }

    /** Runs the queued location work (the network is up) with the device at the given position. */
    private fun runLocationWork(app: Application, work: UUID, lat: Double, lng: Double) {
        // Queued work waits for its constraints (the network); marking them met lets it run.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work)
        val here = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lng; accuracy = 5f; time = System.currentTimeMillis()
        }
        // Re-reads the work's state on each call; `get()` blocks on the returned future.
        val workInfo = { WorkManager.getInstance(app).getWorkInfoById(work).get()!!.state }
        // Up to 100 rounds; while the work is unfinished each round pushes the same fix and idles.
        // The fix is repeated because the work may register its request only after an earlier fix
        // went out. Rounds after the work finishes do nothing.
        repeat(100) {
            if (!workInfo().isFinished) {
                shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(here)
                idle(2)
            }
        }
        assertEquals(WorkInfo.State.SUCCEEDED, workInfo())
        // The extra idle lets observers of the finished work, such as the menu row or the splash,
        // react before the caller asserts.
        idle()
    }

    /** A first start whose city screen asks for the location; the splash gets the location work's id back. */
    private fun firstStartByGps(): Triple<Application, SplashActivity, SearchCityActivity> {
        val app = testWorkManager()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val splash = startSplashWithPushToken()
        var toCity: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        // The splash opens the city screen only after its own start-up work, so the intent is
        // polled and kept once it appears.
        waitFor { shadowOf(splash).nextStartedActivityForResult?.also { toCity = it } != null }
        val city = Robolectric.buildActivity(SearchCityActivity::class.java, toCity!!.intent).setup().get()
        city.findViewById<View>(ViewIds.getMyLocation).performClick()
        idle()
        // Returning the city screen's result to the splash makes the splash wait on the location
        // work; the city screen is returned so callers can read the work id.
        shadowOf(splash).receiveResult(toCity!!.intent, shadowOf(city).resultCode, shadowOf(city).resultIntent)
        return Triple(app, splash, city)
    }

    @Test
    fun aFirstStartByGpsEndsOnTheMainScreenOnceTheWorkHasSavedTheCity() {
        val (app, splash, city) = firstStartByGps()
        // While the work is pending the splash stays open.
        assertFalse(splash.isFinishing)

        // Gdańsk: the work saves the city, then the splash opens the main screen.
        runLocationWork(app, shadowOf(city).resultIntent!!.getSerializableExtra("RESULT_WORKER_ID") as UUID, 54.352, 18.6466)
        assertEquals("Gdańsk", GlobalContext.get().get<UserSessionInteractor>().city?.name)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity?.component?.className)
        // The splash closes only after starting the main screen.
        assertTrue(splash.isFinishing)
    }

    @Test
    fun aFirstStartByGpsWhoseLocationWorkFailsAsksForTheCityAgain() {
        val (app, splash, city) = firstStartByGps()

        // The permission is taken back in the settings before the work runs, so the work fails.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val work = shadowOf(city).resultIntent!!.getSerializableExtra("RESULT_WORKER_ID") as UUID
        // The work starts running without permission, and the asserted outcome is a failed run.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work)
        idle()
        assertEquals(WorkInfo.State.FAILED, WorkManager.getInstance(app).getWorkInfoById(work).get()!!.state)
        // After the failed run the splash asks for the city again instead of finishing.
        assertEquals(SearchCityActivity::class.java.name, shadowOf(splash).nextStartedActivityForResult?.intent?.component?.className)
        assertFalse(splash.isFinishing)
    }

    @Test
    fun aRefusedPermissionOffersTheAppSettingsAndTheLocationWorkStartsOnceItIsGrantedThere() {
        chooseCity("Warszawa")
        val app = testWorkManager()
        // No permission is granted in this test, so each location tap goes through a permission
        // request.
        val city = Robolectric.buildActivity(SearchCityActivity::class.java,
            SearchCityActivity.createIntent(app, false)).setup().get()
        // Each call taps the location button, checks that only the fine-location permission was
        // asked for, answers it as denied, and returns the dialog shown for the refusal.
        fun refuse(): AlertDialog {
            city.findViewById<View>(ViewIds.getMyLocation).performClick()
            val asked = shadowOf(city).lastRequestedPermission
            assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), asked.requestedPermissions.toList())
            city.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
            idle()
            return ShadowDialog.getLatestDialog() as AlertDialog
        }
        // Cancel: no location comes, the screen stays for a typed city.
        refuse().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(city.isFinishing)
        // Cancelling hands nothing back, so no work was queued.
        assertNull(shadowOf(city).resultIntent)

        // Settings opens the app's details page; back from it with the permission granted, the work is queued.
        refuse().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // (the permission requests went out as started activities too)
        val settings = generateSequence { shadowOf(city).nextStartedActivityForResult }
            .first { it.intent.action != PackageManager.ACTION_REQUEST_PERMISSIONS }
        // The positive button opens the system's app-details page for this package, started for a
        // result.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.action)
        assertEquals("package:${app.packageName}", settings.intent.dataString)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The details page gives no result, so RESULT_CANCELED is sent; the permission granted
        // meanwhile is what starts the work.
        shadowOf(city).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        idle()
        val work = shadowOf(city).resultIntent!!.getSerializableExtra("RESULT_WORKER_ID") as UUID
        // The work is queued but its constraints are not met here, so it stays ENQUEUED.
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(app).getWorkInfoById(work).get()!!.state)
    }
}
