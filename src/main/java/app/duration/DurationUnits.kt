package app.duration

import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

/**
 * Converts [value] expressed in the [sourceUnit] to the equivalent value expressed
 * in the [targetUnit].
 */
internal fun convertDuration(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long =
    targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())

/**
 * Converts [value] expressed in the [sourceUnit] to the equivalent value expressed
 * in the [targetUnit]; performs the same conversion as [convertDuration].
 */
public fun convertTimeValue(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long =
    targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
