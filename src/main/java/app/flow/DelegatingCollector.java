/*
 * Adapts a SendChannel to a FlowCollector, sending each emitted value to the channel.
 */
package app.flow;

import app.coroutine.CoroutineIntrinsics;

import kotlinx.coroutines.channels.SendChannel;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import util.misc.UnitValue;

public final class DelegatingCollector implements FlowCollector {
    public final SendChannel delegate;

    public DelegatingCollector(SendChannel delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object emit(Object value, Continuation completion) {
        Object result = delegate.send(value, completion);

        // When the send suspends, the marker is passed up so the caller suspends too. Any other
        // result is reported as Unit.
        if (result == CoroutineIntrinsics.coroutineSuspended()) {
            return result;
        } else {
            return UnitValue.INSTANCE;
        }
    }
}
