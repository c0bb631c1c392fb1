package app.coroutine;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt__IntrinsicsJvmKt;

/**
 * Results from suspending calls are compared by identity against this marker to detect suspension.
 */
public abstract class CoroutineIntrinsics extends IntrinsicsKt__IntrinsicsJvmKt {
    public static Object coroutineSuspended() {
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
