/*
 * Drives the location flow for one activity. It checks the fine-location permission and asks for
 * it through the supplied permission launcher. It then checks the device location settings with
 * LocationProvider, and once they are satisfied it queues a one-time FetchLocationWorker with
 * WorkManager. Outcomes go out on the default EventBus as WorkerFinishedEvent: with the worker id
 * when work was queued, or with a null id and hasWorker false when no location is coming. A
 * refused permission shows a dialog that either opens the app's settings page through the result
 * launcher or posts that no-location event. The caller creates both launchers and feeds their
 * results back through onPermissionResult and onSettingsResult.
 */
package pl.zenteno.android.gazetki.obsalix.view.location

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import app.analytics2.AnalyticsTracker

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import app.interactor.UserStatusUseCase

import events.WorkerFinishedEvent

import app.location.LocationProvider
import app.location.LocationRequestOptions

import app.logging.AppLog as AppLogger

import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import pl.obsalix.msb.location.ResolvableApiException
import pl.zenteno.android.gazetki.obsalix.R
import pl.zenteno.android.gazetki.obsalix.services.FetchLocationWorker

import app.extras.logError
import java.util.UUID

/**
 * The two launchers are only launched here; their results come back to this class only through the
 * public callbacks below.
 */
class ActivityLocationHelper(
    private val activity: Activity,
    private val resultActivityLocation: ActivityResultLauncher<Intent>,
    private val requestPermissionsLocation: ActivityResultLauncher<String>,
    private val fragment: Fragment? = null
) : KoinComponent {

    /**
     * Injected by Koin on first use; onPermissionResult records the user's answer on it through
     * setUserFlag.
     */
    private val viewModel: UserStatusUseCase by inject()
    /**
     * Built once while the helper is constructed, so the activity must already be able to build a
     * dialog at that point; showPermissionDialog reuses this single instance, and the lambdas
     * capture this helper for the companion functions.
     */
    private var permissionDialog: AlertDialog? =
        createPermissionDialog( activity,
            onPositive = { openAppSettings(this) },
            onNegative = { postLocationEvent() }
        )

    /**
     * The request id of the last location fetch queued here, so stopUpdates can cancel it.
     */
    private var locationWorkerId: UUID? = null

    /**
     * Asks a new LocationProvider whether the device settings satisfy one request option set;
     * success queues the fetch worker, while failure passes the status code and exception to
     * resolveApiException.
     */
    fun requestLocation() {
        val locationRequestOptions = LocationRequestOptions().apply {
            // Both values are in milliseconds: updates every 2000 ms, but never closer together
            // than 1000 ms.
            setIntervalMillis(2000L)
            setMinUpdateIntervalMillis(1000L)
            granularity = 1
            setPriority(100)
        }

        val locationProvider = LocationProvider(activity)
        locationProvider.checkLocationSettings(
            listOf(locationRequestOptions),
            { enqueueLocationWorker(this) },
            { statusCode, exception ->
                resolveApiException(this, statusCode, exception)
            })
    }

    companion object {
        private const val RESOLUTION_REQUIRED = 6
        private const val REQUEST_CHECK_SETTINGS = 1002

        /**
         * The worker needs a connected network before it runs. Its request id is stored for
         * stopUpdates and posted with hasWorker true at enqueue time, before the worker has run,
         * so listeners get the id to follow the work.
         */
        private fun enqueueLocationWorker(helper: ActivityLocationHelper) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val fetchLocationWorker =
                OneTimeWorkRequest.Builder(FetchLocationWorker::class.java)
                    .setConstraints(constraints)
                    .build()
            WorkManager.getInstance(helper.activity).enqueue(fetchLocationWorker)
            // Overwrites any earlier id, so stopUpdates can cancel only the most recently queued
            // request.
            helper.locationWorkerId = fetchLocationWorker.id
            EventBus.getDefault().post(
                WorkerFinishedEvent(
                    fetchLocationWorker.id,
                    true
                )
            )
        }

        private fun resolveApiException(
            helper: ActivityLocationHelper,
            statusCode: Int,
            exception: Exception
        ) {
            // Only RESOLUTION_REQUIRED starts the system resolution flow, with
            // REQUEST_CHECK_SETTINGS as the request code; for any other status nothing is posted
            // or retried.
            if (statusCode == RESOLUTION_REQUIRED) {
                try {
                    val resolvable = exception as ResolvableApiException
                    resolvable.startResolutionForResult(helper.activity, REQUEST_CHECK_SETTINGS)
                } catch (e: IntentSender.SendIntentException) {
                    // A failure to start the resolution is only logged, with the activity's
                    // toString as the tag, and the flow ends without an event.
                    logError(helper.activity.toString(), "PendingIntent unable to execute request.")
                }
            }
        }

        /**
         * Opens this app's detail page in system settings through resultActivityLocation;
         * onSettingsResult rechecks the permission when the caller reports that result.
         */
        private fun openAppSettings(helper: ActivityLocationHelper) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // A package URI carrying this app's package name selects which app's settings page
            // opens.
            val uri = Uri.fromParts("package", helper.activity.packageName, null)
            intent.data = uri
            helper.resultActivityLocation.launch(intent)
        }

        /**
         * Tells listeners that no location is coming: no worker id and hasWorker false.
         */
        private fun postLocationEvent() {
            EventBus.getDefault()
                .post(WorkerFinishedEvent(workerId = null, hasWorker = false))
        }
    }

    /**
     * The buttons only forward to the callbacks; dismissing the dialog any other way, such as with
     * back, calls neither of them.
     */
    fun createPermissionDialog(
        activity: Activity,
        onPositive: () -> Unit,
        onNegative: () -> Unit
    ): AlertDialog =
        MaterialAlertDialogBuilder(activity, R.style.DialogTheme)
                .setTitle(R.string.location_permission_title)
                .setMessage(R.string.location_permission_request)
                .setPositiveButton(R.string.permission_settings) { _, _ -> onPositive() }
                .setNegativeButton(R.string.label_cancel) { _, _ -> onNegative() }
                .create()

    /**
     * Same as requestLocation and skips the permission check, so it fits callers that already hold
     * the permission.
     */
    fun retryLocation() {
        requestLocation()
    }

    /**
     * Asks for the location when the permission is granted, and for the permission otherwise.
     */
    fun checkLocationPermission() {
        if (hasLocationPermission()) {
            requestLocation()
        } else {
            requestLocationPermission()
        }
    }

    /**
     * Back from the app settings opened by the permission dialog: a permission granted there
     * starts the location flow; otherwise listeners learn that no location is coming.
     */
    fun onSettingsResult() {
        if (hasLocationPermission()) {
            requestLocation()
        } else {
            postLocationEvent()
        }
    }

    /**
     * A location-settings resolution result reuses the same permission recheck as the app-settings
     * result.
     */
    fun onLocationSettingsResult() = onSettingsResult()

    /**
     * Cancels the location fetch queued last, if it has not finished yet.
     */
    fun stopUpdates() {
        // Does nothing when nothing has been queued yet; cancelling work that has already finished
        // has no effect in WorkManager.
        locationWorkerId?.let { WorkManager.getInstance(activity).cancelWorkById(it) }
    }

    /**
     * Only ACCESS_FINE_LOCATION counts, so a grant of coarse location alone reads as no
     * permission.
     */
    private fun hasLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED

    /**
     * Both branches record the answer on the use case and send an analytics event with fixed
     * labels. Only a grant continues to requestLocation; a refusal shows the settings dialog
     * instead.
     */
    fun onPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            viewModel.setUserFlag(true)
            AppLogger.log("Location permissions are granted")
            requestLocation()
            AnalyticsTracker.trackEvent(
                context = activity,
                ecs = arrayOf("lokalizacja_auto", "-", "zezwol"),
                emptyMap(),
                "lokalizacja_auto_zezwol",
                null
            )
        } else {
            viewModel.setUserFlag(false)
            AppLogger.log("Location permissions denied by user.")

            AnalyticsTracker.trackEvent(
                context = activity,
                ecs = arrayOf("lokalizacja_auto", "-", "odmow"),
                emptyMap(),
                "lokalizacja_auto_odmow",
                null
            )
            showPermissionDialog()
        }
    }

    fun requestLocationPermission() {
        AppLogger.log("requestLocationPermission")
        // Prompts for fine location only, matching the single permission that
        // hasLocationPermission checks.
        requestPermissionsLocation.launch(android.Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * Does nothing while the dialog is already visible, so repeated refusals do not stack dialogs.
     */
    fun showPermissionDialog(){
        if (permissionDialog?.isShowing == false) {
            permissionDialog?.show()
        }
    }
}
