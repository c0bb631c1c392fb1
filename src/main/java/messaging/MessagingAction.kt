package messaging

import android.content.Context

/**
 * Token operations of one push platform. The platforms name them differently: an implementation
 * gives either resetToken or deleteToken, and either requestToken or fetchToken; the other name of
 * each pair hands on to it.
 */
interface MessagingAction {

    /**
     * Drops the current token, so that the platform issues a new one.
     */
    fun resetToken(ctx: Context): Unit = deleteToken(ctx)

    fun deleteToken(ctx: Context): Unit = resetToken(ctx)

    /**
     * Asks the platform for the current token; exactly one of the callbacks runs.
     */
    fun requestToken(ctx: Context, onSuccess: (String) -> Unit, onError: (Exception) -> Unit): Unit =
        fetchToken(ctx, onSuccess) { error -> onError(error as? Exception ?: Exception(error)) }

    fun fetchToken(ctx: Context, onSuccess: (String) -> Unit, onError: (Throwable) -> Unit): Unit =
        requestToken(ctx, onSuccess, onError)
}
