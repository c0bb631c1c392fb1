/*
 * Rethrows an AbortFlowException unless its owner is, by reference, the given token.
 */
package app.flow;

import kotlinx.coroutines.flow.internal.AbortFlowException;

public abstract class AbortFlowUtils {
    public static final void verifyAbortToken(AbortFlowException exception, Object myAbortToken) {
        if (exception.owner != myAbortToken) {
            throw exception;
        }
    }
}
