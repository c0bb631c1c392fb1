/*
 * Event whose flag says whether notifications should refresh.
 */
package events

class NotificationDao(val shouldRefresh: Boolean)
