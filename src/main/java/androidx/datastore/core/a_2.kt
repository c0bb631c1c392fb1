package androidx.datastore.core

import kotlin.coroutines.CoroutineContext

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
        val ack: yg.u_2,
        val c: k1.u_2?,
        val callerContext: CoroutineContext,
    ) : a_2<T>()

}
