@file:OptIn(ExperimentalTime::class)

package app.duration

import kotlin.time.ExperimentalTime
import kotlin.time.Instant

/**
 * Tells the current moment.
 */
interface TimeProvider {
    fun now(): Instant
}
