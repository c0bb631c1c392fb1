/*
 * Holds the platform time provider and rebuilds an Instant from its epoch seconds and nanosecond
 * part.
 */
@file:OptIn(ExperimentalTime::class)

package app.duration

import app.platform.Platform
import kotlin.time.ExperimentalTime
import kotlin.time.Instant

val defaultHolder: TimeProvider = Platform.timeProvider()

fun toTimed(instant: Instant): Any =
    Instant.fromEpochSeconds(instant.epochSeconds, instant.nanosecondsOfSecond)
