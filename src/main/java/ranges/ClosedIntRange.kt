package ranges

/**
 * A closed range of Int values: both bounds are in it.
 */
typealias ClosedIntRange = ClosedRange<Int>
