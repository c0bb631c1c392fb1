/*
 * Receives the broadcasts fired when a notification is dismissed or tapped and reports each one to
 * PushTrackingHelper as a manual or system push. For one push type it also asks
 * NotificationInteractor to clear notifications. Koin supplies the login data and the interactor.
 */
package pl.zenteno.android.gazetki.obsalix.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.interactor.NotificationInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.zenteno.android.gazetki.obsalix.domain.entity.PushType
import pl.zenteno.android.gazetki.obsalix.domain.entity.UserLoginData
import app.push.PushTrackingHelper

class NotificationsBroadcastReceiver : BroadcastReceiver(), KoinComponent {

    /**
     * Resolved lazily from Koin, on first access inside onReceive.
     */
    private val userLoginData: UserLoginData by inject()
    private val repository: NotificationInteractor by inject()

    override fun onReceive(
        context: Context,
        intent: Intent?,
    ) {
        // A null intent, or one with no action, becomes "noAction". That matches neither branch,
        // so nothing is tracked, but the clearing check at the end still runs.
        val action = intent?.action ?: "noAction"
        // Manual pushes carry their type as a String under NOTIFICATION_INTENT_TYPE and pass no
        // traffic id or name. Other pushes carry that key as an Int, plus a traffic name.
        if (action == "DELETE_NOTIFICATION_ACTION") {
            // Co zrobic, gdy uzytkownik usunal powiadomienie?
            if (intent?.extras?.getString("NOTIFICATION_INTENT_TRAFFIC_TYPE") == TrafficType.MANUAL.typeName) {
                PushTrackingHelper.trackPushAction(
                    context,
                    null,
                    null,
                    intent?.extras?.getString("NOTIFICATION_INTENT_TYPE"),
                    TrafficType.MANUAL,
                    "DELETE_NOTIFICATION_ACTION",
                    userLoginData,
                )
            } else {
                // Bundle.getInt returns 0 when the key is absent, so a missing type is tracked as
                // 0 rather than null.
                val traffic = intent?.extras?.getInt("NOTIFICATION_INTENT_TYPE")
                val trafficName = intent?.extras?.getString("NOTIFICATION_INTENT_TRAFFIC_NAME")
                PushTrackingHelper.trackPushAction(
                    context,
                    traffic,
                    trafficName,
                    null,
                    TrafficType.SYSTEM,
                    "DELETE_NOTIFICATION_ACTION",
                    userLoginData,
                )
            }
        } else if (action == "CLICK_NOTIFICATION_ACTION") {
            // This mirrors the delete branch, and only the action label sent to tracking differs.
            if (intent?.extras?.getString("NOTIFICATION_INTENT_TRAFFIC_TYPE") == TrafficType.MANUAL.typeName) {
                PushTrackingHelper.trackPushAction(
                    context,
                    null,
                    null,
                    intent?.extras?.getString("NOTIFICATION_INTENT_TYPE"),
                    TrafficType.MANUAL,
                    "CLICK_NOTIFICATION_ACTION",
                    userLoginData,
                )
            } else {
                val traffic = intent?.extras?.getInt("NOTIFICATION_INTENT_TYPE")
                val trafficName = intent?.extras?.getString("NOTIFICATION_INTENT_TRAFFIC_NAME")
                PushTrackingHelper.trackPushAction(
                    context,
                    traffic,
                    trafficName,
                    null,
                    TrafficType.SYSTEM,
                    "CLICK_NOTIFICATION_ACTION",
                    userLoginData,
                )
            }
        }
        // This runs for every action. Since getInt yields 0 for a missing or non-int value,
        // clearing needs an int type stored under this key that equals PUSH_TYPE_2.
        if (intent?.extras?.getInt("NOTIFICATION_INTENT_TYPE") == PushType.PUSH_TYPE_2.typeInt) {
            repository.clearNotifications()
        }
    }

    companion object {
    }
}
