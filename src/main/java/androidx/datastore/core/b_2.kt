@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.datastore.core

import kotlin.coroutines.CoroutineContext

/**
 * Tracks updateData invocations for an individual DataStore instance.
 */
internal class b_2(
    private val h: b_2?,
    private val instance: SingleProcessDataStore<*>
) : CoroutineContext.Element {
    /**
     * A single shared key means a context holds at most one guard. A nested guard links to its
     * parent through h.
     */
    override val key: CoroutineContext.Key<*>
        get() = a_2.a_3

    /**
     * Throws if the candidate is the instance of this guard or of any of its parent guards.
     */
    fun c(candidate: SingleProcessDataStore<*>) {
        // Walks the chain from this guard up through its parents. A different instance may nest,
        // but the same instance at any level throws.
        if (instance == candidate) {
            throw IllegalStateException(y)
        }
        h?.c(candidate)
    }

    internal companion object a_2 {
        /**
         * The key for the reentrancy guard.
         */
        internal object a_3 : CoroutineContext.Key<b_2>

        /**
         * An exception message indicating that the user is trying to use the same DataStore instance
         * in a nested call, which is not supported.
         */
        val y = "Calling updateData inside updateData on the same DataStore " +
            "instance is not supported\n" +
            "since updates made in the parent updateData call will not be visible to the nested\n" +
            "updateData call. See https://issuetracker.google.com/issues/241760537 for details."
    }
}
