/*
 * Walks a char progression by stepping an Int code from first toward last. When the current code
 * equals last, hasRemaining turns false, so the following call throws NoSuchElementException.
 */
package ranges

import kotlin.collections.CharIterator as ProgressionIterator

public class CharProgressionIterator(first: Char, last: Char, step: Int) : ProgressionIterator() {
    private val step: Int = step
    private val finalElement: Int = last.code
    private var hasRemaining: Boolean = if (step > 0) first <= last else first >= last
    /**
     * For an empty progression, next starts at finalElement, so the first nextChar reaches the
     * throw at once.
     */
    private var next: Int = if (hasRemaining) first.code else finalElement

    override fun hasNext(): Boolean = hasRemaining

    override fun nextChar(): Char {
        val value = next
        if (value == finalElement) {
            if (!hasRemaining) throw NoSuchElementException()
            hasRemaining = false
        }
        else {
            next += step
        }
        return value.toChar()
    }
}
