package events

/**
 * Posted when the selected tab of the main screen is tapped again; position is that tab's index.
 */
class ScrollToTopEvent(val position: Int)
