/*
 * A flow that can merge a new coroutine context, buffer capacity and overflow strategy into itself
 * through fuse, which returns the resulting flow.
 */
package app.flow;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.channels.BufferOverflow;

public interface FusibleFlow extends Flow {
    Flow fuse(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow);

    // Bridge for calls that leave out arguments: each set bit in mask selects that argument's default.
    abstract class DefaultImpls {
        public static Flow fuse(
                FusibleFlow flow,
                CoroutineContext context,
                int capacity,
                BufferOverflow onBufferOverflow,
                int mask,
                Object marker
        ) {
            // Example: mask 5 with a null marker sets context to EmptyCoroutineContext and
            // onBufferOverflow to SUSPEND, but keeps the capacity that was passed.
            if ((mask & 1) != 0) {
                context = EmptyCoroutineContext.INSTANCE;
            }

            if ((mask & 2) != 0) {
                capacity = -3;
            }

            if ((mask & 4) != 0) {
                onBufferOverflow = BufferOverflow.SUSPEND;
            }

            // A non-null marker signals a super call, which this bridge refuses. Otherwise the
            // filled-in values go to the flow's own fuse.
            if (marker != null) {
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, function: fuse");
            } else {
                return flow.fuse(context, capacity, onBufferOverflow);
            }
        }
    }
}
