package app.flow;

import app.coroutine.CoroutineIntrinsics;

import coroutines.Continuation;

import debug.DebugProbes;

import functions.ContractorMoveCallback;

import start.Undispatched;

public abstract class FlowUtils {
    /**
     * Starts block undispatched under a child-cancellation scope built on uCont's own context.
     */
    public static final Object collectSafely(ContractorMoveCallback block, Continuation uCont) {
        ChildCancellationCoroutine safeCollectorCoroutine = new ChildCancellationCoroutine(uCont.getContext(), uCont);
        Object result = Undispatched.startUndispatchedOrReturn(safeCollectorCoroutine, safeCollectorCoroutine, block);
        // Only a suspension is reported to the debug probes. An immediate result passes back
        // untouched.
        if (result == CoroutineIntrinsics.coroutineSuspended()) {
            DebugProbes.probeCoroutineSuspended(uCont);
        }
        return result;
    }
}
