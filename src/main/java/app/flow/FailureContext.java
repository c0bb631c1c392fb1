/*
 * Holds a failure cause next to another coroutine context and forwards plus, get, minusKey and
 * fold to that delegate unchanged.
 */
package app.flow;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.CoroutineContext;

public final class FailureContext implements CoroutineContext {

    public final Throwable cause;
    public final CoroutineContext delegate;

    public FailureContext(Throwable cause, CoroutineContext delegate) {
        this.cause = cause;
        this.delegate = delegate;
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        // Combining returns the delegate's result, so the cause is not carried into the new
        // context.
        return delegate.plus(context);
    }

    @Override
    public CoroutineContext.Element get(CoroutineContext.Key key) {
        // Lookups see only the delegate's elements.
        return delegate.get(key);
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key key) {
        return delegate.minusKey(key);
    }

    @Override
    public Object fold(Object initialState, Function2 operation) {
        return delegate.fold(initialState, operation);
    }
}
