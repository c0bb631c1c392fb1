/*
 * Event that carries whether the user is logged in.
 */
package auth

class LoginStateEvent(val isLoggedIn: Boolean)
