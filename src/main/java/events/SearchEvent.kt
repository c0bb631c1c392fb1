/*
 * Event whose flag says whether the search was reset.
 */
package events

class SearchEvent(val isReset: Boolean)
