@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ranges

import kotlin.collections.CharIterator as ProgressionIterator
import kotlin.internal.getProgressionLastElement

/**
 * A progression of values of type `Char`.
 */
public abstract class CharProgression
internal constructor(start: Char, endInclusive: Char, step: Int) : Iterable<Char> {
    // A zero step would never advance, and Int.MIN_VALUE is refused because negating it overflows
    // back to Int.MIN_VALUE.
    init {
        if (step == 0) throw IllegalArgumentException("Step must be non-zero.")
        if (step == Int.MIN_VALUE) throw IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.")
    }

    /**
     * The first element in the progression.
     */
    public val first: Char = start

    /**
     * The last element in the progression, reachable from [first] with [step].
     */
    public val last: Char = getProgressionLastElement(start.code, endInclusive.code, step).toChar()

    /**
     * The step of the progression.
     */
    public val step: Int = step

    /**
     * Returns an `Iterator` that steps through the elements of this progression.
     */
    override fun iterator(): ProgressionIterator = CharProgressionIterator(first, last, step)

    public companion object
}
