package events

/**
 * Asks the subscribed lists to load their data again.
 */
class ReloadEvent(val refresh: Boolean) {

    fun needReload(): Boolean = refresh
}
