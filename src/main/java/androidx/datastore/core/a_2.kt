@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.datastore.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred

/**
 * Sealed, so every request type is declared in this file.
 */
internal sealed class a_2<T> {
    /**
     * An update request carrying the [transform] to apply, the [ack] to complete and the
     * [callerContext] of the caller.
     */
    internal class a_3<T>(
        val transform: suspend (t: T) -> T,
        val ack: CompletableDeferred<T>,
        val c: State<T>?,
        val callerContext: CoroutineContext,
    ) : a_2<T>()

}
