/*
 * Posts notifications for DingFCMNotificationData, maps each DingFCMAction to the Intent that it
 * opens, and supplies a platform label picked by MobileServices.isGms(). The flow matches the CDD
 * file: showNotification builds a notification whose content intent, delete broadcast and extra
 * action buttons are PendingIntents, then posts it through Notification.notify. A random
 * requestCode, private to this file, is the request code of every PendingIntent and the
 * notification id, so each new notification here replaces the last. createTargetIntent reads
 * leaflet, offer and contractor ids from the single id field and falls back to MainActivity when
 * data is missing.
 */
package app.push

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import pl.obsalix.msb.core.MobileServices
import pl.zenteno.android.gazetki.obsalix.domain.entity.Contractor
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorWithFavourite
import pl.zenteno.android.gazetki.obsalix.domain.entity.DingFCMAction
import pl.zenteno.android.gazetki.obsalix.domain.entity.DingFCMNotificationData
import pl.zenteno.android.gazetki.obsalix.notifications.NotificationsBroadcastReceiver
import pl.zenteno.android.gazetki.obsalix.notifications.TrafficType
import pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.LeafletViewerActivity
import pl.zenteno.android.gazetki.obsalix.view.leaflets.by_contractor.ContractorActivity
import pl.zenteno.android.gazetki.obsalix.view.main.MainActivity
import pl.zenteno.android.gazetki.obsalix.view.offer.OfferActivity
import app.resources.ColorIds
import app.resources.DrawableIds
import java.util.Random

/**
 * This value is separate from the CDD file's property of the same name, because each is private to
 * its own file. It is drawn once per process in the range 0 until Int.MAX_VALUE.
 */
private val requestCode = Random().nextInt(Int.MAX_VALUE)

private fun DingFCMNotificationData.buildNotification(context: Context): NotificationCompat.Builder {
    val intent = getMainActionIntent(context, true).apply {
        // The assignment replaces the intent's flags, leaving REORDER_TO_FRONT alone.
        flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
    }

    // A single-intent stack under the shared requestCode. CANCEL_CURRENT discards an earlier
    // matching PendingIntent so that the current extras apply.
    val pendingIntent = TaskStackBuilder.create(context).run {
        addNextIntent(intent)
        getPendingIntent(requestCode, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    val builder = NotificationCompat.Builder(context, "pl.zenteno.android.gazetki.obsalix.notifications")
        .setSmallIcon(DrawableIds.ic_ding_push)
        .setColor(ContextCompat.getColor(context, ColorIds.colorAccent))
        .setContentText(body)
        .setStyle(NotificationCompat.BigTextStyle().bigText(body))
        .setContentTitle(title)
        .setChannelId("pl.zenteno.android.gazetki.obsalix.notifications")
        .setCategory(Notification.CATEGORY_ALARM)
        .setAutoCancel(true)
        .setPriority(NotificationCompat.PRIORITY_HIGH)
        .setContentIntent(pendingIntent)
        .setDeleteIntent(context.createDeleteIntent(this))

    // The second and later actions become buttons labelled with the action's name. For example,
    // actions [OTHER, OFFER] give one OFFER button.
    actions.drop(1).forEach {
        val actionIntent = createActionIntent(context, it)

        // A null PendingIntent from getPendingIntent means no button for that action.
        if (actionIntent != null) {
            builder.addAction(
                NotificationCompat.Action.Builder(0, it.name, actionIntent).build()
            )
        }
    }

    return builder
}

/**
 * Traffic type is MANUAL here, as in the CDD file, while DingNotifications sends SYSTEM.
 */
private fun Context.createDeleteIntent(data: DingFCMNotificationData): PendingIntent {
    val intent = Intent(this, NotificationsBroadcastReceiver::class.java).apply {
        action = "DELETE_NOTIFICATION_ACTION"
        putExtra("NOTIFICATION_INTENT_TYPE", data.type)
        putExtra("NOTIFICATION_INTENT_TRAFFIC_TYPE", TrafficType.MANUAL.typeName)
    }

    // requestCode, also the notification id, with a fixed action and receiver makes each delete
    // intent match the previous one of this kind. CANCEL_CURRENT swaps it, so the receiver gets the
    // type of the latest notification.
    return PendingIntent.getBroadcast(
        this,
        requestCode,
        intent,
        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
}

/**
 * Always marks the target as opened from the notification, and uses the same requestCode as the
 * content intent.
 */
private fun DingFCMNotificationData.createActionIntent(
    context: Context,
    action: DingFCMAction
): PendingIntent? {
    val intent = createTargetIntent(context, action, true)

    return TaskStackBuilder.create(context).run {
        addNextIntent(intent)
        getPendingIntent(requestCode, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }
}

fun DingFCMNotificationData.createTargetIntent(
    context: Context,
    action: DingFCMAction,
    fromNotification: Boolean
): Intent {
    // The one id field is read as a leaflet id, an offer id or a contractor id, depending on which
    // action is chosen.
    val targetIntent = when (action) {
        DingFCMAction.OTHER ->
            MainActivity.createIntent(context)

        // A null id opens MainActivity instead of the leaflet viewer.
        DingFCMAction.LEAFLET ->
            id?.let {
                LeafletViewerActivity.createIntent(
                    context = context,
                    id = it,
                    leafletViewerFcmParams = LeafletViewerActivity.Companion.LeafletViewerFcmParams(
                        isFromFcm = true,
                        fcmMessageType = type,
                        fcmTrafficType = TrafficType.MANUAL.typeName
                    )
                )
            } ?: MainActivity.createIntent(context)

        // A null id opens MainActivity instead of the offer screen.
        DingFCMAction.OFFER ->
            id?.let {
                OfferActivity.createIntent(
                    context = context,
                    offerId = it,
                    fcmParams = OfferActivity.Companion.OfferFcmParams(
                        isFromFCM = true,
                        fcmType = type,
                        fcmTrafficType = TrafficType.MANUAL.typeName
                    )
                )
            } ?: MainActivity.createIntent(context)

        // Needs both id and name, and the lambda's id shadows the field. A null in either opens
        // MainActivity, and the Contractor gets an empty logo and no category.
        DingFCMAction.CONTRACTOR -> id?.let { id ->
            name?.let { name ->
                ContractorActivity.ContractorIntentFactory.createIntent(
                    context = context,
                    contractor = ContractorWithFavourite(
                        contractor = Contractor(
                            id = id,
                            name = name,
                            logo = "",
                            category = null
                        )
                    ),
                    fromFcm = true,
                    fcmType = type,
                    fcmTrafficType = TrafficType.MANUAL.typeName
                )
            } ?: MainActivity.createIntent(context)
        } ?: MainActivity.createIntent(context)

        // No component is named, so the system picks the app that handles link's Uri; CLEAR_TOP is
        // added to the flags.
        DingFCMAction.LINK -> Intent(Intent.ACTION_VIEW)
            .setData(Uri.parse(link))
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }

    // Every branch, the LINK one included, leaves carrying PUSH_NOTIFICATION_FLAG.
    return targetIntent
        .putExtra("PUSH_NOTIFICATION_FLAG", fromNotification)
}

/**
 * Returns "ANDROID" when MobileServices.isGms() is true and "ANDROID_HMS" otherwise; no other
 * value is returned.
 */
fun getPlatformName(): String =
    if (MobileServices.isGms()) "ANDROID" else "ANDROID_HMS"

fun DingFCMNotificationData.showNotification(context: Context) {
    val builder = buildNotification(context)

    // Posting under the shared requestCode replaces any notification from this file that is still
    // shown.
    builder.build().notify(context, requestCode)
}

/**
 * Entry points for callers that pass the notification data as an argument.
 */
object FcmNotifications {
    /**
     * The getter calls getPlatformName on every read; the result is not cached.
     */
    val platformName: String
        get() = getPlatformName()

    /**
     * isNewTask only sets the PUSH_NOTIFICATION_FLAG extra through fromNotification.
     */
    fun createTargetIntent(
        dingNotificationData: DingFCMNotificationData,
        context: Context,
        action: DingFCMAction,
        isNewTask: Boolean
    ): Intent = dingNotificationData.createTargetIntent(context, action, isNewTask)

    fun showNotification(data: DingFCMNotificationData, context: Context) = data.showNotification(context)
}
