/*
 * A ScopeCoroutine bound to the caller's context and continuation, which FlowUtils.collectSafely
 * creates around a block.
 */
package app.flow;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.internal.ScopeCoroutine;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.flow.internal.ChildCancelledException;

public final class ChildCancellationCoroutine extends ScopeCoroutine {

    public ChildCancellationCoroutine(CoroutineContext context, Continuation continuation) {
        super(context, continuation);
    }

    // A child cancelled with ChildCancelledException does not cancel this coroutine.
    @Override
    public boolean childCancelled(Throwable cause) {
        if (cause instanceof ChildCancelledException) return true;
        // Any other cause, including a plain CancellationException, goes to cancelCoroutine and
        // cancels this scope as well.
        return cancelCoroutine(cause);
    }
}
