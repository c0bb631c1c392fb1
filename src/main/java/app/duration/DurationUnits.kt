package app.duration

import kotlin.time.DurationUnit

/**
 * Converts [value] expressed in the [sourceUnit] to the equivalent value expressed
 * in the [targetUnit].
 */
internal fun convertDuration(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long =
    targetUnit.timeUnit.convert(value, sourceUnit.timeUnit)

/**
 * Converts [value] expressed in the [sourceUnit] to the equivalent value expressed
 * in the [targetUnit]; performs the same conversion as [convertDuration].
 */
public fun convertTimeValue(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long =
    targetUnit.timeUnit.convert(value, sourceUnit.timeUnit)
