package events

/**
 * Posted on the EventBus when the user logs in or out (or signs up), so the screens reload what
 * depends on the account. Subscribers read the flag under the name that fits them.
 */
class LoginEvent(@get:JvmName("loggedIn") val isLoggedIn: Boolean) {

    val isSuccess: Boolean get() = isLoggedIn

    val success: Boolean get() = isLoggedIn

    val shouldRefresh: Boolean get() = isLoggedIn

    fun isLoggedIn(): Boolean = isLoggedIn

    fun isLogged(): Boolean = isLoggedIn

    fun needRefresh(): Boolean = isLoggedIn
}
