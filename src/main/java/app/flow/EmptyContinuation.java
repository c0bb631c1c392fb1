/*
 * Shared continuation whose context is EmptyCoroutineContext and which discards whatever it is
 * resumed with.
 */
package app.flow;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class EmptyContinuation implements Continuation {
    public static final EmptyContinuation instance;
    public static final CoroutineContext context;

    @Override
    public CoroutineContext getContext() {
        return context;
    }

    /**
     * Values and exceptions alike are dropped, so a failure delivered here is not seen anywhere.
     */
    @Override
    public void resumeWith(Object result) {

    }

    static {
        EmptyContinuation continuation = new EmptyContinuation();
        instance = continuation;
        context = EmptyCoroutineContext.INSTANCE;
    }
}
