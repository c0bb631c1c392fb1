package common

/**
 * Posted when the network connection comes back (true) or is lost (false).
 */
class ConnectionEvent(val isConnected: Boolean)
