package events

/**
 * Posted once the user has unlocked adult content, so lists redraw their items and leaflet pages
 * drop their censored overlay.
 */
class ContentUnlockedEvent(val isSet: Boolean) {

    val unlocked: Boolean get() = isSet

    val visible: Boolean get() = isSet

    fun hasContentUnlocked(): Boolean = isSet
}
