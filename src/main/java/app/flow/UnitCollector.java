/*
 * Shared collector that ignores each value and returns Unit immediately, so emitting to it never
 * suspends.
 */
package app.flow;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import util.misc.UnitValue;

public final class UnitCollector implements FlowCollector {
    public static final UnitCollector instance = new UnitCollector();

    @Override
    public Object emit(Object value, Continuation completion) {
        return UnitValue.INSTANCE;
    }
}
