/*
 * Implements a MutableStateFlow over untyped values and stores null as the Symbols.NULL marker, so
 * the state field holds no null after construction. Writers go through updateState, which swaps
 * the state under a lock and then wakes each collector's SuspendSlot. The odd/even sequence
 * counter lets one writer keep resuming slots while later writers only bump the counter. Each
 * collector owns a slot, emits when the state differs from its last emission, and suspends on the
 * slot until a writer signals it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package flow.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.internal.AbstractSharedFlow
import kotlinx.coroutines.flow.internal.FusibleFlow
import kotlinx.coroutines.flow.fuseStateFlow
import app.flow.Symbols
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.channels.BufferOverflow

class StateFlowImpl(initialState: Any) : AbstractSharedFlow<SuspendSlot>(), MutableStateFlow<Any?>, Flow<Any?>, FusibleFlow<Any?> {
    @Volatile
    private var `_state$volatile`: Any? = initialState
    var sequence = 0 // serializes updates, value update is in process when sequence is odd

    override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): Flow<Any?> =
        fuseStateFlow(context, capacity, onBufferOverflow)

    override suspend fun collect(collector: FlowCollector<Any?>): Nothing {
        val slot = allocateSlot()
        try {
            val job = coroutineContext[Job]
            // null forces the first emission, since stored states are never null.
            var oldState: Any? = null // previously emitted T!!
            while (true) {
                val newState = stateUpdater.get(this)
                job?.ensureActive()
                // Conflate value emissions using equality
                if (oldState == null || oldState != newState) {
                    collector.emit(if (newState === Symbols.NULL) null else newState)
                    oldState = newState
                }
                // A signal that arrived while emitting is consumed here and the loop re-reads at
                // once; otherwise the collector suspends until resumeWaiter runs.
                if (!slot.consumeSignal()) slot.await()
            }
        } finally {
            freeSlot(slot)
        }
    }

    /**
     * Nulls map to Symbols.NULL on both sides, so an expected null matches a stored null.
     */
    override fun compareAndSet(expect: Any?, update: Any?): Boolean =
        updateState(expect ?: Symbols.NULL, update ?: Symbols.NULL)

    override var value: Any?
        get() {
            val state = stateUpdater.get(this)
            return if (state === Symbols.NULL) null else state
        }
        set(value) {
            // A null expectedState makes the update unconditional.
            updateState(null, value ?: Symbols.NULL)
        }

    override suspend fun emit(value: Any?) {
        this.value = value
    }

    override val replayCache: List<Any?>
        get() = listOf(value)

    override fun tryEmit(value: Any?): Boolean {
        this.value = value
        return true
    }

    override fun resetReplayCache() {
        throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
    }

    override fun createSlot() = SuspendSlot()
    override fun createSlotArray(size: Int) = arrayOfNulls<SuspendSlot?>(size)

    /**
     * Equal states, compared with equals, return true without waking collectors. Example: with
     * sequence 0, writer A sets it to 1 and resumes slots; writer B then finds 1 odd, sets 3 and
     * returns; A sees 3 instead of 1, re-reads the slots and resumes them again, then sees 3
     * unchanged and finishes at 4.
     */
    fun updateState(expectedState: Any?, newState: Any): Boolean {
        var curSequence2: Int
        var curSlots: Array<SuspendSlot?>?
        synchronized(this) {
            val curState = stateUpdater.get(this)
            if (expectedState != null && curState != expectedState) return false
            if (curState == newState) return true
            stateUpdater.set(this, newState)
            val curSequence = sequence
            if (curSequence and 1 != 0) { // update is already is progress, return
                sequence = curSequence + 2
                return true
            }
            curSequence2 = curSequence + 1
            sequence = curSequence2
            curSlots = slots
        }
        while (true) {
            // Slots are resumed outside the lock, so other writers can update the state meanwhile.
            curSlots?.forEach { it?.resumeWaiter() } // resume all waiters
            synchronized(this) {
                val curSequence = sequence
                if (curSequence == curSequence2) { // nothing changed, we are done
                    sequence = curSequence2 + 1
                    return true
                }
                // reread everything for the next loop and retry
                curSlots = slots
                curSequence2 = curSequence
            }
        }
    }

    companion object {
        /**
         * The updater is bound by the field name string, which must match the volatile field's
         * name exactly.
         */
        val stateUpdater: AtomicReferenceFieldUpdater<StateFlowImpl?, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(
                StateFlowImpl::class.java,
                Any::class.java,
                "_state\$volatile"
            ) as AtomicReferenceFieldUpdater<StateFlowImpl?, Any?>
    }
}
