/*
 * Lets a coroutine wait for a Task. await suspends until the task finishes, then returns its
 * result, rethrows its exception or cancels. A task that is already complete is read directly,
 * without suspending.
 */
package app.concurrent

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * No token source is passed, so cancelling the coroutine does not cancel the task.
 */
public suspend fun <T> Task<T>.await(): T = awaitImpl(this, null)

private suspend fun <T> awaitImpl(task: Task<T>, cts: CancellationTokenSource?): T {
    // This is the fast path for a finished task: no listener is registered.
    if (task.isComplete) {
        val e = task.exception
        return if (e == null) {
            // The exception is checked before the cancelled flag, so a failed task always throws
            // its own exception.
            if (task.isCanceled) {
                throw CancellationException("Task $task was cancelled normally.")
            } else {
                @Suppress("UNCHECKED_CAST")
                task.result as T
            }
        } else {
            throw e
        }
    }

    return suspendCancellableCoroutine { cont ->
        task.addOnCompleteListener(DirectExecutor, OnCompleteListener {
            val e = it.exception
            if (e == null) {
                // A cancelled task cancels the waiting coroutine instead of resuming it with a
                // value.
                if (it.isCanceled) cont.cancel() else cont.resume(it.result)
            } else {
                cont.resumeWithException(e)
            }
        })
        // Cancelling the coroutine also cancels the task's token source, if one was given.
        if (cts != null) {
            cont.invokeOnCancellation { cts.cancel() }
        }
    }
}
