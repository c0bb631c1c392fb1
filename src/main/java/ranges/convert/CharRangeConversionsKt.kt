package ranges.convert

import ranges.CharRange
import ranges.IntRange

/**
 * Returns the empty [IntRange], whatever the receiver holds.
 */
fun CharRange.toIntRange() : IntRange = IntRange.empty
