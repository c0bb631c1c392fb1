/*
 * Turns incoming push messages and new registration tokens into tracked, displayed notifications.
 * onMessageReceived sends messages that carry a notification block to handleDataNotification, and
 * otherwise sends the "data" JSON string to handleJsonNotification. handleJsonNotification reads
 * trafficType first and passes the message to handleSystemNotification or showManualNotification.
 * System notifications are first stored through markNotification and are shown on both success and
 * failure; on success, leaflet pushes are merged using the leaflet list kept in
 * NotificationInteractor. Rx subscriptions for token registration and storage go into one
 * CompositeDisposable.
 */
package pl.zenteno.android.gazetki.obsalix.notifications.fcm

import android.content.Context
import messaging.bridge.CloudMessagingBridge
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import org.koin.core.component.KoinComponent
import io.reactivex.disposables.CompositeDisposable
import app.entity.DingFcmNotificationEntity
import app.entity.DingNotificationEntity
import app.entity.DingSystemNotificationEntity
import app.interactor.NotificationInteractor
import app.interactor.NotificationListInteractor
import app.interactor.NotificationUseCase
import app.interactor.UserAccountUseCase
import app.interactor.UserSessionInteractor
import app.extras.logDebug
import app.extras.logError
import app.extras.logInfo
import messaging.MessagingService
import messaging.Notification as NotificationData
import messaging.RemoteMessage as RemoteMessageData
import org.koin.mp.KoinPlatformTools
import pl.zenteno.android.gazetki.obsalix.domain.entity.DingCDDNotificationData
import pl.zenteno.android.gazetki.obsalix.domain.entity.DingFCMNotificationData
import pl.zenteno.android.gazetki.obsalix.domain.entity.DingNotificationData
import pl.zenteno.android.gazetki.obsalix.domain.entity.PushType
import pl.zenteno.android.gazetki.obsalix.domain.entity.UserLoginData
import pl.zenteno.android.gazetki.obsalix.notifications.TrafficType
import app.push.CddNotifications
import app.push.DingNotifications
import app.push.FcmNotifications
import app.push.PushTrackingHelper
import resources.R

/**
 * All tracking calls, string lookups and notification display use this constructor-supplied
 * context.
 */
class DingFirebaseMessagingService(@JvmField var context: Context) : MessagingService(),
  KoinComponent {
  companion object {
    private const val TAG = "DING>>DingFirebaseMessagingService"
  }

  // Dependencies are resolved lazily from the root scope of the container
  private val userLoginData: UserLoginData by lazy(KoinPlatformTools.defaultLazyMode()) {
    getKoin().get(UserLoginData::class, null, null)
  }
  val notificationRepository: NotificationListInteractor by lazy(KoinPlatformTools.defaultLazyMode()) {
    getKoin().get(NotificationListInteractor::class, null, null)
  }
  val authManager: UserAccountUseCase by lazy(KoinPlatformTools.defaultLazyMode()) {
    getKoin().get(UserAccountUseCase::class, null, null)
  }
  private val prefs: NotificationInteractor by lazy(KoinPlatformTools.defaultLazyMode()) {
    getKoin().get(NotificationInteractor::class, null, null)
  }
  val languageProvider: UserSessionInteractor by lazy(KoinPlatformTools.defaultLazyMode()) {
    getKoin().get(UserSessionInteractor::class, null, null)
  }
  val tokenRepository: NotificationUseCase by lazy(KoinPlatformTools.defaultLazyMode()) {
    getKoin().get(NotificationUseCase::class, null, null)
  }
  val schedulers: rx.SchedulerProvider by lazy(KoinPlatformTools.defaultLazyMode()) {
    getKoin().get(rx.SchedulerProvider::class, null, null)
  }
  val gson: Gson by lazy(KoinPlatformTools.defaultLazyMode()) {
    getKoin().get(Gson::class, null, null)
  }

  /**
   * Collects the subscriptions created in onNewToken and handleSystemNotification.
   */
  private val compositeDisposable = CompositeDisposable()

  override fun onMessageReceived(remoteMessage: RemoteMessageData) {

    logInfo(TAG, "onMessageReceived From: " + remoteMessage.from)

    logDebug(TAG, "Message data payload: " + remoteMessage.data)
    // The JSON payload sits under the "data" key and is null when that key is missing.
    val json: String? = remoteMessage.data["data"]

    // A notification block takes precedence: run returns Unit, which is non-null, so the JSON
    // branch only runs when notification is null. If both are null, the message is dropped.
    remoteMessage.notification?.run {
      handleDataNotification(remoteMessage, this)
    } ?: json?.run {
      handleJsonNotification(this)
    }
  }

  override fun onNewToken(token: String) {
    super.onNewToken(token)

    // Before the account is linked, the token is kept in the bridge and the pending callback is
    // run, instead of registering it with the backend.
    if (!authManager.isAccountLinked()) {
      CloudMessagingBridge.token = token
      CloudMessagingBridge.PendingCallback?.run()
      return
    }

    // Registration runs on the io scheduler, and both its result and any error are discarded.
    val subscription = tokenRepository.registerToken(token)
      .subscribeOn(schedulers.io())
      .subscribe({}, {})
    compositeDisposable.add(subscription)
  }

  fun handleDataNotification(
    remoteMessage: RemoteMessageData, notification:
    NotificationData
  ) {
    try {
      // if DING Notification contains data, handle
      if (remoteMessage.data["type"] != null) {
        // Each field comes from the string map. For example, id "abc" becomes null. A missing
        // foreground defaults to "true", while "false" or any text other than "true" (case
        // ignored) gives false.
        val dingFcmNotification = DingFcmNotificationEntity(
          id = remoteMessage.data["id"]?.toIntOrNull(),
          type = remoteMessage.data["type"]!!,
          name = remoteMessage.data["name"],
          link = remoteMessage.data["link"],
          foreground = (remoteMessage.data["foreground"] ?: "true").toBoolean(),
          title = notification.title ?: "",
          body = notification.body ?: ""
        )

        // The show action is tracked even when foreground is false and nothing is displayed.
        PushTrackingHelper.trackPushAction(
          context = context,
          typeInt = null,
          typeName = null,
          type = dingFcmNotification.type,
          trafficType = TrafficType.MANUAL,
          action = "SHOW_NOTIFICATION_ACTION",
          userData = userLoginData
        )

        if (dingFcmNotification.foreground)
          FcmNotifications.showNotification(
            DingFCMNotificationData.from(dingFcmNotification),
            context
          )
      }
    } catch (e: JsonSyntaxException) {
      logError(TAG, "notification models don't match", e)
    }
  }

  fun handleJsonNotification(json: String) {
    try {
      // The first parse uses DingSystemNotificationEntity to read trafficType. Traffic types other than
      // SYSTEM and MANUAL are ignored.
      val notification = gson.fromJson(json, DingSystemNotificationEntity::class.java)
      when {
        notification.trafficType
          .equals(TrafficType.SYSTEM.typeName) -> {
          handleSystemNotification(notification)
        }
        notification.trafficType
          .equals(TrafficType.MANUAL.typeName) -> {
          showManualNotification(json)
        }
      }
    } catch (e: JsonSyntaxException) {
      // If parsing as a system entity fails, the same JSON is retried as a manual notification. A
      // second failure is only logged.
      try {
        showManualNotification(json)
      } catch (e: JsonSyntaxException) {
        logError(TAG, "notification models don't match", e)
      }

    }
  }

  fun showManualNotification(json: String) {
    val dingNotification = gson.fromJson(json, DingNotificationEntity::class.java)
    // A notification is shown only when its lang equals the current locale. Otherwise it is
    // dropped without being tracked.
    if (dingNotification.lang == languageProvider.getLocale()) {

      PushTrackingHelper.trackPushAction(
        context = context,
        typeInt = null,
        typeName = null,
        type = dingNotification.type,
        trafficType = TrafficType.MANUAL,
        action = "SHOW_NOTIFICATION_ACTION",
        userData = userLoginData
      )

      CddNotifications.showNotification(
        DingCDDNotificationData
          .from(dingNotification),
        context
      )
    }
  }

  fun handleSystemNotification(dingNotificationData: DingSystemNotificationEntity) {
    logDebug(TAG, "dingNotificationData: $dingNotificationData")

    // The second argument is passed as false. The success callback tracks, merges leaflet pushes
    // and shows the notification, and the failure callback tracks and shows it unmerged.
    val subscription = notificationRepository.markNotification(dingNotificationData, false)
      .subscribe(
        {
          PushTrackingHelper.trackPushAction(
            context = context,
            typeInt = dingNotificationData.type,
            typeName = dingNotificationData.typeName,
            type = null,
            trafficType = TrafficType.SYSTEM,
            action = "SHOW_NOTIFICATION_ACTION",
            userData = userLoginData
          )

          // leaflet pushes are merged into a single notification listing all leaflets
          if (dingNotificationData.type == PushType.PUSH_TYPE_2.typeInt) {
            // The stored leaflet string "none" means no leaflet has been recorded yet.
            var leaflets = prefs.getLeafletId()
            // Every leaflet push gets id -1 in both branches before conversion to
            // DingNotificationData.
            dingNotificationData.id = -1
            // For the first leaflet, the singular title is used and the message alone becomes the
            // stored list.
            if (leaflets == "none") {
              dingNotificationData.title = context.getString(R.string.notification_new_leatleaf_push_title)
              prefs.markLeafletRead(dingNotificationData.message.toString())
            } else {
              // Example: with stored "12, 15" and message 20, leaflets becomes "12, 15, 20". If
              // the message text is already contained in the stored string, nothing is appended.
              if (leaflets != null && !leaflets.contains(dingNotificationData.message.toString())) {
                leaflets = leaflets + ", " + dingNotificationData.message
              }
              // The merged list is saved and replaces the message. If getLeafletId returned null,
              // the string "null" is saved and message becomes null.
              prefs.markLeafletRead(leaflets.toString())
              dingNotificationData.message = leaflets
              dingNotificationData.title = context.getString(R.string.notification_new_leatleafs_push_title)
              // leafletId is reset only in the multi-leaflet branch. The single-leaflet branch
              // keeps its original leafletId.
              dingNotificationData.leafletId = -1
            }
          }

          DingNotifications.showNotification(DingNotificationData.from(dingNotificationData), context)
        },
        { throwable ->
          logError(TAG, "insertNotification fail", throwable)

          PushTrackingHelper.trackPushAction(
            context = context,
            typeInt = dingNotificationData.type,
            typeName = dingNotificationData.typeName,
            type = null,
            trafficType = TrafficType.SYSTEM,
            action = "SHOW_NOTIFICATION_ACTION",
            userData = userLoginData
          )

          // The failure path skips leaflet merging and copies the entity's type into the converted
          // data explicitly.
          DingNotifications.showNotification(
            DingNotificationData.from(dingNotificationData).copy(type = dingNotificationData.type),
            context
          )
        })
    compositeDisposable.add(subscription)
  }
}
