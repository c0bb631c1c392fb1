/*
 * Background work that gets one fresh device location and reports the nearest city found for it as
 * an analytics event. createWork checks the fine-location permission, then wraps a single location
 * update in a Single that removes its callback after the first result or on disposal. The location
 * goes to findCityForLocation, which sets a user flag, looks up nearby cities and turns a hit into
 * Result.success. Every failure on the way, including a missing permission or a null location,
 * ends as Result.failure rather than an error, so WorkManager treats the work as finished and does
 * not retry.
 */
package pl.zenteno.android.gazetki.obsalix.services

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import io.reactivex.Single
import app.location.LocationUpdatesCallback
import app.location.LocationProvider
import app.location.LocationRequestOptions
import app.location.LocationResultData
import app.extras.logDebug
import app.extras.logError
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.zenteno.android.gazetki.obsalix.domain.entity.UserLoginData
import rx.SchedulerProvider
import app.analytics2.AnalyticsTracker
import app.interactor.CitiesInteractor as CitiesUseCase
import app.interactor.UserStatusUseCase

class FetchLocationWorker(
        appContext: Context,
        workerParams: WorkerParameters
) : RxWorker(appContext, workerParams), KoinComponent {

    /**
     * Lazy, so the request options are built only when updates are first requested; the injected
     * fields below likewise resolve from Koin on first use.
     */
    private val locationRequest = lazy { createLocationRequest() }
    private val geocoder: Lazy<CitiesUseCase> = inject()
    private val schedulers: Lazy<SchedulerProvider> = inject()
    private val progressState: Lazy<UserStatusUseCase> = inject()
    private val userLoginData: Lazy<UserLoginData> = inject()

    override fun createWork(): Single<Result> {
        // Without fine-location permission the work fails at once and never asks for updates.
        if (ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED){
            logError("DING>>FetchLocationWorker", "location permission are not granted")
            return Single.just(Result.failure())
        }

        return Single
                .create<Location> { emitter ->
                    val callback = object : LocationUpdatesCallback() {
                                override fun onLocationResult(locationResult: LocationResultData) {
                                    // Updates are removed on the first result, which makes this a
                                    // one-shot request even though the options ask for repeated
                                    // updates.
                                    LocationProvider(applicationContext).removeLocationUpdates(this)
                                    val target = locationResult.lastLocation
                                    if (target != null) {
                                        emitter.onSuccess(target)
                                    } else {
                                        // A result with no last location becomes an error, which
                                        // the outer onErrorReturn turns into Result.failure.
                                        emitter.onError(Exception("location is null"))
                                    }
                                }
                            }
                    // If the Single is disposed before a result arrives, for example because the
                    // work is stopped, the callback is removed so no more updates are delivered.
                    emitter.setCancellable { LocationProvider(applicationContext).removeLocationUpdates(callback) }
                    // Results are delivered on the main looper whatever scheduler subscribeOn
                    // picks.
                    LocationProvider(applicationContext)
                            .requestLocationUpdates(locationRequest.value, callback, Looper.getMainLooper())
                }
                .subscribeOn(schedulers.value.io())
                .flatMap {
                    findCityForLocation(it)
                }
                                 .onErrorReturn {
                                     // Catches errors from the location step; geocoding errors are
                                     // already mapped to failure inside findCityForLocation.
                                     logError("DING>>FetchLocationWorker", "createWork onErrorReturn", it)
                                     Result.failure()
                                 }
    }

    private fun findCityForLocation(location: Location): Single<Result> {
        logDebug("DING>>FetchLocationWorker", "Location: ${location.latitude} - ${location.longitude}")
        // The flag is set before the lookup, so it stays set even when the lookup fails.
        progressState.value.setUserFlag(true)
        return geocoder.value.findCitiesNearby(location)
                .subscribeOn(schedulers.value.io())
                .map {
                    // The event label joins the result's name and street with a comma, so a name
                    // "X" and a street "Y" give the label "X, Y".
                    AnalyticsTracker.trackEvent(applicationContext, arrayOf("lokalizacja", "ustaw", "${it.name}, ${it.street}"), AnalyticsTracker.buildUserParams(userLoginData.value), null, null)
                    Result.success()
                }
                .onErrorReturn {
                    logError("DING>>FetchLocationWorker", "onLocationUpdate error", it)
                    Result.failure()
                }
    }

    companion object {
        private fun createLocationRequest() = LocationRequestOptions().apply {
            // Because updates stop after the first fix, these intervals only affect how soon that
            // first fix arrives.
            setIntervalMillis(3000)
            setMinUpdateIntervalMillis(1500)
            // 100 = high accuracy priority
            setPriority(100)
        }
    }
}
