/*
 * Abstract lookup that tests an abort token and returns child continuations for it.
 */
package app.flow;

import kotlin.coroutines.Continuation;

public abstract class ChildSelector {

    public abstract boolean matches(Object abortToken);

    public abstract Continuation[] getChildren(Object abortToken);

}
