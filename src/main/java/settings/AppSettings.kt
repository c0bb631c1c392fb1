package settings

/**
 * An app-wide on/off switch that App sets during its start.
 */
open class EnabledSwitch {
    @Volatile
    private var enabled = false

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun isEnabled(): Boolean = enabled
}

/**
 * The app-wide settings switch App turns on at start.
 */
object AppSettings : EnabledSwitch()
