@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package flow.state

import kotlinx.coroutines.flow.internal.AbstractSharedFlowSlot
import kotlinx.coroutines.flow.internal.EMPTY_RESUMES
import kotlinx.coroutines.internal.Symbol
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

private val ALLOCATED = Symbol("ALLOCATED")
private val TAKEN = Symbol("TAKEN")

class SuspendSlot : AbstractSharedFlowSlot<StateFlowImpl>() {
    val waiter = AtomicReference<Any?>(null) // null | CancellableContinuation<Unit> | ALLOCATED | TAKEN

    /**
     * Tries to acquire this slot for the given [StateFlowImpl].
     */
    override fun allocateLocked(flow: StateFlowImpl): Boolean = tryAcquire(flow)

    override fun freeLocked(flow: StateFlowImpl): Array<Continuation<Unit>?> = takeSlotsOf(flow)

    /**
     * Tries to acquire this slot for new waiter.
     */
    fun tryAcquire(flow: StateFlowImpl): Boolean {
        if (waiter.get() != null) return false // not free
        waiter.set(ALLOCATED) // ok, acquired
        return true
    }

    /**
     * Await until [resumeWaiter] is invoked.
     */
    suspend fun await() {
        suspendCancellableCoroutine<Unit> { cont ->
            if (!waiter.compareAndSet(ALLOCATED, cont)) cont.resume(Unit)
        }
    }

    /**
     * Returns signalled status and resets it to "allocated" atomically.
     */
    fun consumeSignal(): Boolean {
        // The !! throws on a free slot, so call this only on an acquired one.
        val result = waiter.getAndSet(ALLOCATED)!!
        return result === TAKEN
    }

    /**
     * Marks this slot as signalled and resumes the suspended waiter, if any.
     */
    fun resumeWaiter() {
        // retry until the state is updated
        while (true) {
            val value = waiter.get() ?: return // slot is free - just return
            if (value === TAKEN) return // already signalled
            if (value !== ALLOCATED) {
                // Swapping back to ALLOCATED before resuming means only one caller can resume this
                // continuation.
                if (waiter.compareAndSet(value, ALLOCATED)) { // we have successfully set it to ALLOCATED
                    (value as CancellableContinuation<Unit>).resume(Unit)
                    return
                }
            } else {
                // nobody is suspended yet - mark the slot as signalled
                if (waiter.compareAndSet(value, TAKEN)) return
            }
        }
    }

    fun takeSlotsOf(flow: StateFlowImpl): Array<Continuation<Unit>?> {
        // Frees the slot; no continuation is ever handed back.
        waiter.set(null) // reset state
        return EMPTY_RESUMES
    }
}
