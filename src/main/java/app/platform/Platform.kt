@file:OptIn(ExperimentalTime::class)

package app.platform

import app.duration.TimeProvider
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlin.time.Instant

/**
 * What the running platform provides: its clock.
 */
object Platform {
    fun timeProvider(): TimeProvider = object : TimeProvider {
        override fun now(): Instant = Clock.System.now()
    }
}
