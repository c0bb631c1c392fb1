/*
 * Fetches and resets Huawei push tokens through HmsInstanceId under the "HCM" scope. requestToken
 * reads the app id, runs the blocking token call on a new thread, and posts exactly one of its two
 * callbacks to the main thread. resetToken runs synchronously on the caller's thread.
 */
package push.hms

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.huawei.agconnect.AGConnectOptionsBuilder
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.common.util.AGCUtils
import kotlin.concurrent.thread
import messaging.MessagingAction

object HmsPushTokenProvider : MessagingAction {

  /**
   * Deletes the token, then requests a fresh one, and discards the returned token.
   */
  override fun resetToken(ctx: Context) {
    HmsInstanceId.getInstance(ctx).deleteToken(
      AGCUtils.getAppId(ctx), "HCM"
    )
    HmsInstanceId.getInstance(ctx).getToken(
      AGCUtils.getAppId(ctx), "HCM"
    )
  }

  override fun requestToken(
    ctx: Context,
    onSuccess: (token: String) -> Unit,
    onError: (error: Exception) -> Unit,
  ) {
    val appId = AGConnectOptionsBuilder().build(ctx).getString("client/app_id")
    val handler = Handler(Looper.getMainLooper())
    thread {
      fetchTokenAsync(
        context = ctx,
        appId = appId,
        handler = handler,
        onError = onError,
        onSuccess = onSuccess
      )
    }
  }

  private fun fetchTokenAsync(
    context: Context,
    appId: String,
    handler: Handler,
    onError: (error: Exception) -> Unit,
    onSuccess: (token: String) -> Unit,
  ) {
    var token: String? = null
    try {
      token = HmsInstanceId.getInstance(context).getToken(appId, "HCM")
    } catch(e: Exception) {
      handler.post { onError(e) }
      return
    }
    // A null token reaches onSuccess as an empty string.
    handler.post { onSuccess(token.orEmpty()) }
  }

}
