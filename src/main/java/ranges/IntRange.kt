@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ranges

import kotlin.ranges.IntProgression

public class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1), ClosedIntRange {
    /**
     * The minimum value of the range.
     */
    override val start: Int get() = first

    /**
     * The maximum value of the range (inclusive).
     */
    override val endInclusive: Int get() = last

    /**
     * Empty ranges are equal regardless of bounds; hashCode returns -1 for all of them so equal
     * ranges hash alike.
     */
    override fun equals(other: Any?): Boolean =
        other is IntRange && (isEmpty() && other.isEmpty() ||
                start == other.start && endInclusive == other.endInclusive)

    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * start + endInclusive)

    public override fun isEmpty(): Boolean = first > last
    /**
     * Inclusive at both ends, so it is false for every value when first > last.
     */
    override infix fun contains(value: Int): Boolean = first <= value && value <= last
    override fun toString(): String = "$start..$endInclusive"
    public companion object {
        /** An empty range of values of type Int. */
        public val EMPTY: IntRange = IntRange(1, 0)
        /**
         * Lets Java callers read the same EMPTY instance through a static getter.
         */
        @JvmStatic
        public val empty: IntRange get() = EMPTY
    }
}
