/*
 * Builds and posts notifications for DingNotificationData, creates the two channels they use, and
 * maps each DingAction to the Intent that a tap opens. showNotification builds the notification
 * with a content intent, a delete broadcast and one button for each action after the first, then
 * posts it through Notification.notify. Unlike the CDD and FCM files, every PendingIntent and the
 * notification id use the data's own id. Notifications with different ids therefore stand side by
 * side, while one with the same id replaces its predecessor. On Android 8 and up, createChannels
 * has to run first for the notifications to appear.
 */
package app.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import pl.zenteno.android.gazetki.obsalix.domain.entity.Contractor
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorWithFavourite
import pl.zenteno.android.gazetki.obsalix.domain.entity.DingAction
import pl.zenteno.android.gazetki.obsalix.domain.entity.DingNotificationData
import pl.zenteno.android.gazetki.obsalix.domain.entity.NotificationApiType
import pl.zenteno.android.gazetki.obsalix.domain.entity.PushType
import pl.zenteno.android.gazetki.obsalix.notifications.NotificationsBroadcastReceiver
import pl.zenteno.android.gazetki.obsalix.notifications.TrafficType
import pl.zenteno.android.gazetki.obsalix.view.calendar.CalendarActivity
import pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.LeafletViewerActivity
import pl.zenteno.android.gazetki.obsalix.view.leaflets.by_contractor.ContractorActivity
import pl.zenteno.android.gazetki.obsalix.view.main.MainActivity
import pl.zenteno.android.gazetki.obsalix.view.notifications.NotificationListActivity
import pl.zenteno.android.gazetki.obsalix.view.offer.OfferActivity
import pl.zenteno.android.gazetki.obsalix.view.offers.filtered.FilteredOffersActivity
import pl.zenteno.android.gazetki.obsalix.view.shoppinglist.ShoppingListActivity
import app.resources.ColorIds
import app.resources.DrawableIds
import app.resources.StringResources

private fun DingNotificationData.buildNotification(context: Context): NotificationCompat.Builder {
    // Only PUSH_TYPE_CALENDAR goes to the calendar channel; every other type, including unknown
    // values, goes to the default channel. Both ids must match the channels that createChannels
    // creates.
    val channelId = if (type == PushType.PUSH_TYPE_CALENDAR.typeInt) {
        "pl.zenteno.android.gazetki.obsalix.calendar"
    } else "pl.zenteno.android.gazetki.obsalix.notifications"
    // As in the other push files, the assignment leaves REORDER_TO_FRONT as the intent's only flag
    // and drops any flags the call set.
    val intent = getMainActionIntent(context, true, false).apply {
        flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
    }

    // The request code is the notification id, so FLAG_CANCEL_CURRENT replaces only an earlier
    // PendingIntent with the same id and a matching intent, and new extras are delivered.
    val pendingIntent = TaskStackBuilder.create(context).run {
        addNextIntent(intent)
        getPendingIntent(id, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    // The chosen channel is set both in the constructor and through setChannelId. Priority matters
    // only below Android 8, where channels do not exist.
    val builder = NotificationCompat.Builder(context, channelId)
        .setSmallIcon(DrawableIds.ic_ding_push)
        .setColor(ContextCompat.getColor(context, ColorIds.colorAccent))
        .setContentText(message)
        .setStyle(NotificationCompat.BigTextStyle().bigText(message))
        .setContentTitle(title)
        .setChannelId(channelId)
        .setCategory(Notification.CATEGORY_ALARM)
        .setAutoCancel(true)
        .setPriority(NotificationCompat.PRIORITY_HIGH)
        .setContentIntent(pendingIntent)
        .setDeleteIntent(context.createDeleteIntent(this))

    // Actions from the second entry on become buttons. For example, [LEAFLET_VIEWER, OFFERS,
    // CALENDAR] gives OFFERS and CALENDAR buttons. Buttons are built with navIdentifier false.
    actions.drop(1).forEach {
        val actionIntent = createActionIntent(context, it, false)

        if (actionIntent != null) {
            // The label is the string resource held in the action's title, resolved through this
            // context; no icon is set.
            builder.addAction(
                NotificationCompat.Action
                    .Builder(0, context.getString(it.title), actionIntent).build()
            )
        }
    }

    return builder
}

private fun Context.createDeleteIntent(data: DingNotificationData): PendingIntent {
    val intent = Intent(this, NotificationsBroadcastReceiver::class.java).apply {
        action = "DELETE_NOTIFICATION_ACTION"
        putExtra("NOTIFICATION_INTENT_TYPE", data.type)
        putExtra("NOTIFICATION_INTENT_TRAFFIC_NAME", data.typeName)
        putExtra("NOTIFICATION_INTENT_TRAFFIC_TYPE", TrafficType.SYSTEM.typeName)
    }

    // The notification id is the request code, so each notification keeps its own delete intent.
    // CANCEL_CURRENT swaps it, so the extras come from the latest notification with that id.
    return PendingIntent.getBroadcast(
        this,
        data.id,
        intent,
        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
}

/**
 * Creates each channel only when getNotificationChannel reports it missing, so repeated calls
 * leave existing channels and the user's changes to them alone. Below Android 8 it does nothing,
 * because channels do not exist there.
 */
fun createChannels(context: Context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (notificationManager
                .getNotificationChannel("pl.zenteno.android.gazetki.obsalix.notifications") == null) {
            val name = context.getString(StringResources.channel_default_title)
            // Both channels use default importance with lights and vibration. Once a channel is
            // created the user controls these settings, so editing the values here does not change
            // a channel that already exists.
            val channel = NotificationChannel(
                "pl.zenteno.android.gazetki.obsalix.notifications",
                name,
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                description = context.getString(StringResources.channel_default_description)
                enableLights(true)
                enableVibration(true)
            }

            notificationManager.createNotificationChannel(channel)
        }

        if (notificationManager
                .getNotificationChannel("pl.zenteno.android.gazetki.obsalix.calendar") == null) {
            val name = context.getString(StringResources.channel_calendar_title)
            val channel = NotificationChannel(
                "pl.zenteno.android.gazetki.obsalix.calendar",
                name,
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                description = context.getString(StringResources.channel_calendar_description)
                enableLights(true)
                enableVibration(true)
            }

            notificationManager.createNotificationChannel(channel)
        }
    }
}

/**
 * The target's own fromNotification is always true, and this function's fromNotification is passed
 * on as navIdentifier instead. buildNotification passes false, so button intents carry
 * navIdentifier false.
 */
private fun DingNotificationData.createActionIntent(
    context: Context,
    action: DingAction,
    fromNotification: Boolean
): PendingIntent? {
    val intent = createTargetIntent(
        context = context,
        action = action,
        fromNotification = true,
        navIdentifier = fromNotification
    )

    // Uses the notification id as request code, the same one the content intent uses.
    return TaskStackBuilder.create(context).run {
        addNextIntent(intent)
        getPendingIntent(id, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }
}

/**
 * navIdentifier reaches only the leaflet viewer and, as openTags, the offer screen. The other
 * branches ignore it.
 */
fun DingNotificationData.createTargetIntent(
    context: Context,
    action: DingAction,
    fromNotification: Boolean,
    navIdentifier: Boolean
): Intent {
    val targetIntent = when (action) {
        // There are three cases: a null leafletId opens MainActivity, -1 opens the leaflet tab of
        // the notification list, and any other value opens that leaflet with offerId as
        // pushedOfferIndex.
        DingAction.LEAFLET_VIEWER ->
            leafletId?.let {
                if (it == -1) { // no single leaflet: open the list of leaflet notifications
                    NotificationListActivity.createIntent(
                        context = context,
                        fromFcm = true,
                        onBackTabType = NotificationApiType.NOTIFICATION_TYPE_LEAFLET
                    )
                } else {
                    LeafletViewerActivity.createIntent(
                        context = context,
                        id = it,
                        pushedOfferIndex = offerId,
                        navIdentifier = navIdentifier,
                        leafletViewerFcmParams = LeafletViewerActivity.Companion.LeafletViewerFcmParams(
                            isFromFcm = true,
                            fcmMessageType = type.toString(),
                            fcmMessageName = typeName,
                            fcmTrafficType = TrafficType.SYSTEM.typeName
                        )
                    )
                }
            } ?: MainActivity.createIntent(context)

        DingAction.OFFERS ->
            FilteredOffersActivity.newIntent(
                context = context,
                fromFcm = true,
                fcmType = type.toString(),
                fcmTypeName = typeName,
                fcmTrafficType = TrafficType.SYSTEM.typeName
            )

        // Requires contractorId: the !! throws NullPointerException when it is null, and this
        // branch has no MainActivity fallback. The notification title serves as contractor name,
        // and url, or an empty string, as the logo.
        DingAction.CONTRACTOR -> ContractorActivity.ContractorIntentFactory.createIntent(
            context = context,
            contractor = ContractorWithFavourite(
                contractor = Contractor(
                    id = contractorId!!,
                    name = title,
                    logo = url ?: "",
                    category = null
                )
            ),
            fromFcm = true,
            fcmType = type.toString(),
            fcmTypeName = typeName,
            fcmTrafficType = TrafficType.SYSTEM.typeName
        )

        // Both shopping-list actions open the same screen with the same parameters.
        DingAction.SHOPPING_LIST,
        DingAction.SHOPPING_LIST_SMARTWATCH ->
            ShoppingListActivity.createIntent(
                context = context,
                fromFcm = true,
                fcmType = type.toString(),
                fcmTypeName = typeName,
                fcmTrafficType = TrafficType.SYSTEM.typeName
            )

        DingAction.CALENDAR ->
            CalendarActivity.makeIntent(
                context = context,
                fromFcm = true,
                fcmType = type.toString(),
                typeName = typeName,
                trafficType = TrafficType.SYSTEM.typeName
            )

        // Needs offerId; without it the tap opens MainActivity. navIdentifier is passed on as
        // openTags.
        DingAction.TAG ->
            offerId?.let {
                OfferActivity.createIntent(
                    context = context,
                    offerId = it,
                    openTags = navIdentifier,
                    fcmParams = OfferActivity.Companion.OfferFcmParams(
                        isFromFCM = true,
                        fcmType = type.toString(),
                        fcmTypeName = typeName,
                        fcmTrafficType = TrafficType.SYSTEM.typeName
                    )
                )
            } ?: MainActivity.createIntent(context)

        // Opens the notification list on the product tab, with no single product selected.
        DingAction.MULTIPLE_PRODUCTS ->
            NotificationListActivity.createIntent(
                context = context,
                fromFcm = true,
                fcmType = type.toString(),
                fcmTypeName = typeName,
                fcmTrafficType = TrafficType.SYSTEM.typeName,
                onBackTabType = NotificationApiType.NOTIFICATION_TYPE_PRODUCT
            )
    }

    // Every branch gets the same extras: the notification id, the origin flag, the fixed "SYSTEM"
    // traffic label and typeName.
    return targetIntent
        .putExtra("EXTRA_NOTIFICATION_ID", id)
        .putExtra("PUSH_NOTIFICATION_FLAG", fromNotification)
        .putExtra("PUSH_TRAFFIC_TYPE", "SYSTEM")
        .putExtra("PUSH_NOTIFICATION_NAME", typeName)
}

/**
 * Public and also used by the other push files. NotificationManagerCompat replaces an earlier
 * notification posted with the same id instead of adding a second one.
 */
fun Notification.notify(
    context: Context,
    id: Int
) {
    NotificationManagerCompat.from(context).notify(id, this)
}

fun DingNotificationData.showNotification(context: Context) {
    val builder = buildNotification(context)

    // The data's id is both the notification id and the request code of its PendingIntents.
    builder.build().notify(context, id)
}

/**
 * Entry points for callers that pass the notification data as an argument.
 */
object DingNotifications {
    fun createTargetIntent(
        data: DingNotificationData,
        context: Context,
        action: DingAction,
        fromNotification: Boolean,
        navIdentifier: Boolean
    ): Intent = data.createTargetIntent(context, action, fromNotification, navIdentifier)

    fun showNotification(data: DingNotificationData, context: Context) = data.showNotification(context)
}
