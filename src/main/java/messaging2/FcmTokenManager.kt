/*
 * Implements MessagingAction on top of Firebase Cloud Messaging. fetchToken starts the
 * asynchronous token task and hands its result to onSuccess or its exception to onError.
 * deleteToken asks Firebase to drop the current token.
 */
package messaging2

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import messaging.MessagingAction

object FcmTokenManager : MessagingAction {
    private fun onTaskComplete(
        onSuccess: (String) -> Unit,
        onError: (Throwable) -> Unit,
        task: Task<String>,
    ) {
        // A failed task must carry an exception, because the !! throws NullPointerException
        // otherwise.
        if (task.isSuccessful) {
            onSuccess(task.result)
        } else onError(task.exception!!)
    }

    override fun deleteToken(ctx: Context) {
        FirebaseMessaging.getInstance().deleteToken()
    }

    override fun fetchToken(ctx: Context, onSuccess: (String) -> Unit, onError: (Throwable) -> Unit) {
        val fcmTask = FirebaseMessaging.getInstance().token

        fcmTask.addOnCompleteListener { task ->
            onTaskComplete(onSuccess, onError, task)
        }
    }
}
