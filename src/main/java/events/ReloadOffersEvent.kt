/*
 * Event whose flag says whether offers should load again.
 */
package events

class ReloadOffersEvent(val reload: Boolean)
