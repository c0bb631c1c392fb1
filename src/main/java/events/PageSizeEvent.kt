package events

/**
 * Posted with the size of the first leaflet page scaled to fit the screen.
 */
class PageSizeEvent(val width: Int, val height: Int)
