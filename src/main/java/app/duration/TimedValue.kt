package app.duration

import kotlin.time.Duration

/**
 * A value together with the [duration] associated with it.
 */
data class TimedValue<T>(val value: T, val duration: Duration)
