/*
 * Runs a block inside a ChildCancellationCoroutine bound to the caller's continuation, starting it
 * undispatched on the current thread.
 */
package app.flow;

import app.coroutine.CoroutineIntrinsics;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugProbesKt;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.intrinsics.UndispatchedKt;

public abstract class FlowUtils {
    public static final Object collectSafely(Function2 block, Continuation uCont) {
        ChildCancellationCoroutine safeCollectorCoroutine = new ChildCancellationCoroutine(uCont.getContext(), uCont);
        Object result = UndispatchedKt.startUndispatchedOrReturn(safeCollectorCoroutine, safeCollectorCoroutine, block);
        // Only a suspension is reported to the debug probes. A direct result goes back to the
        // caller unchanged.
        if (result == CoroutineIntrinsics.coroutineSuspended()) {
            DebugProbesKt.probeCoroutineSuspended(uCont);
        }
        return result;
    }
}
