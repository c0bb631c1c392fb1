// Stand-in for the maker's msb SDK (not served): a location-settings failure the user can resolve
// through a system dialog.
package pl.obsalix.msb.location

import android.app.Activity

abstract class ResolvableApiException(cause: Exception) : Exception(cause.message, cause) {

    abstract fun startResolutionForResult(activity: Activity, requestCode: Int)
}
