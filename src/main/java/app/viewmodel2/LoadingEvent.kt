package app.viewmodel2

/**
 * Sent when a request starts, so the screen shows its progress.
 */
object LoadingEvent : ViewEvent()
