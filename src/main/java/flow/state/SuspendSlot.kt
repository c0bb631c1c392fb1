package flow.state

import app.flow.ChildSelector
import app.flow.EmptyContinuations
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class SuspendSlot : ChildSelector() {
    val waiter = AtomicReference<Any?>(null) // null | CancellableContinuation<Unit> | ALLOCATED | TAKEN

    /**
     * Tries to acquire this slot for the given [StateFlowImpl].
     */
    override fun matches(other: Any?): Boolean = tryAcquire(other as StateFlowImpl)

    override fun getChildren(other: Any?): Array<Continuation<Unit>?> = takeSlotsOf(other as StateFlowImpl)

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
        return EmptyContinuations.EMPTY_SUSPENDS
    }
}
