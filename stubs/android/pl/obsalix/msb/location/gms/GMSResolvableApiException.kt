// Stand-in for the maker's msb SDK (not served): the Google Play services form of
// ResolvableApiException.
package pl.obsalix.msb.location.gms

import android.app.Activity
import pl.obsalix.msb.location.ResolvableApiException

class GMSResolvableApiException(
    private val exception: com.google.android.gms.common.api.ResolvableApiException
) : ResolvableApiException(exception) {

    override fun startResolutionForResult(activity: Activity, requestCode: Int) {
        exception.startResolutionForResult(activity, requestCode)
    }
}
