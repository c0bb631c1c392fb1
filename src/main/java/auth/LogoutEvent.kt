/*
 * Event that signals the user has logged out.
 */
package auth

class LogoutEvent
