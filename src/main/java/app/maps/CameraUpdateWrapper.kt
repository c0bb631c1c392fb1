/*
 * Holds one camera update from either the Google or the Huawei maps SDK; each getter is an
 * unchecked cast, so asking for the other platform's type throws ClassCastException.
 */
package app.maps

import com.google.android.gms.maps.CameraUpdate
import com.huawei.hms.maps.CameraUpdate as HuaweiCameraUpdate
import services.InstanceHolder

class CameraUpdateWrapper : InstanceHolder {

    constructor(cameraUpdate: CameraUpdate) : super(cameraUpdate)

    constructor(cameraUpdate: HuaweiCameraUpdate) : super(cameraUpdate)

    fun getGoogleCameraUpdate(): CameraUpdate = instance as CameraUpdate

    fun getHuaweiCameraUpdate(): HuaweiCameraUpdate = instance as HuaweiCameraUpdate
}
