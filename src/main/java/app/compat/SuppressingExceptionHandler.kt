/*
 * Attaches one throwable to another as suppressed. It uses Throwable.addSuppressed when the
 * runtime SDK level is KitKat or newer, or when the level is unknown, and otherwise defers to the
 * ErrorSuppressor base behaviour.
 */
package app.compat

import android.os.Build

import errors.ErrorSuppressor

abstract class SuppressingExceptionHandler : ErrorSuppressor() {


    class SdkVersion {

        companion object {
            val instance: SdkVersion = SdkVersion()

            // SDK_INT odczytany refleksyjnie; null poza Androidem, przy błędzie lub wartości <= 0
            val sdkInt: Int? =
                try {
                    Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
                } catch (e: Throwable) {
                    null
                }?.takeIf { it > 0 }

        }
    }

    /**
     * A null level, which covers running outside Android and a failed reflective read, counts as
     * new enough, so addSuppressed is also used off-device.
     */
    private fun isSdkAtLeast(sdk: Int) = SdkVersion.sdkInt == null || SdkVersion.sdkInt >= sdk

    override fun plusAssign(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast(Build.VERSION_CODES.KITKAT)) {
            cause.addSuppressed(exception)
        } else {
            super.plusAssign(cause, exception)
        }
    }
}
