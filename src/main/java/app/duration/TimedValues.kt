package app.duration

import app.platform.Platform
import kotlin.time.Instant

/**
 * Created once when this file is first loaded, then shared by every caller.
 */
val defaultHolder: TimeProvider = Platform.timeProvider()

fun toTimed(instant: Instant): Any =
    kotlin.time.e_2(instant.g(), instant.h())
