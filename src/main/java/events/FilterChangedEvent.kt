/*
 * Event that says whether a filter has changed.
 */
package events

class FilterChangedEvent(val changed: Boolean)
