package app.viewmodel2

/**
 * Base of the one-off events a view model sends to its screen (errors, navigation, toasts).
 */
abstract class ViewEvent
