package events

/**
 * Posted when the user's city (and with it the stores around) changes, so the lists load again.
 */
class StoreChangedEvent(val changed: Boolean) {

    fun hasStoreChanged(): Boolean = changed
}
