package events

/**
 * Asks the subscribed screens to refresh their results.
 */
class RefreshEvent(val refresh: Boolean) {

    val shouldRefresh: Boolean get() = refresh

    fun shouldRefresh(): Boolean = refresh
}
