package app.viewmodel2

/**
 * A failed request, carrying the error it failed with.
 */
class ErrorEvent(val error: Throwable) : ViewEvent()
