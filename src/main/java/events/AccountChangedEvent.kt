/*
 * Event that says whether the account change needs a refresh.
 */
package events

class AccountChangedEvent(val shouldRefresh: Boolean)
