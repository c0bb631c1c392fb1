/*
 * Shared zero-length continuation array, reusable because an empty array cannot change.
 */
package app.flow;

import kotlin.coroutines.Continuation;

public abstract class EmptyContinuations {
    public static final Continuation[] empty = new Continuation[0];
}
