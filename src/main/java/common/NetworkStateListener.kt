package common

/**
 * Told when the device loses its network connection or gets one again.
 */
interface NetworkStateListener {
    fun onConnectionLost()

    fun onConnectionRestored()

    // The receiver reports the same two changes under these names.
    fun onNetworkAvailable() = onConnectionRestored()

    fun onNetworkUnavailable() = onConnectionLost()
}
