/*
 * Builds analytics names for push notification events and sends them through AnalyticsTracker.
 * trackPushAction combines the label from buildTrackingName with an action verb and a
 * single-or-grouped flag. It then reports them with user params built from the login data.
 * PushTrackingHelper only forwards to that extension for callers that hold a Context.
 */
package app.push

import android.content.Context
import android.os.Bundle
import app.analytics2.AnalyticsTracker
import pl.zenteno.android.gazetki.obsalix.domain.entity.DingCDDType
import pl.zenteno.android.gazetki.obsalix.domain.entity.DingFCMType
import pl.zenteno.android.gazetki.obsalix.domain.entity.PushType
import pl.zenteno.android.gazetki.obsalix.domain.entity.UserLoginData
import pl.zenteno.android.gazetki.obsalix.notifications.TrafficType

// A known push type decides the name; without one, the notification's type name is used
fun buildTrackingName(
    pushType: Int?,
    type: String?,
    objectId: String?,
    trafficType: TrafficType,
): String {

    // A non-null pushType wins even when type is set; for example, PUSH_TYPE_CALENDAR with MANUAL
    // traffic gives powiadomienie_kalendarz_r.
    val typeToAppend = if (pushType != null) {
        when (pushType) {
            PushType.PUSH_TYPE_CALENDAR.typeInt -> "kalendarz_"
            PushType.PUSH_TYPE_2.typeInt, PushType.PUSH_TYPE_3.typeInt ->
                "gazetka_"
            PushType.PUSH_TYPE_4.typeInt -> "produkt_"
            PushType.PUSH_TYPE_5.typeInt ->
                "produkt_"
            PushType.PUSH_TYPE_MULTIPLE_PRODUCTS.typeInt -> {
                // A non-blank objectId becomes the label part itself, so id abc with non-manual
                // traffic gives powiadomienie_abc_s; a null or blank id falls back to inne_.
                if (objectId != null && !objectId.isNullOrBlank()) {
                    "${objectId}_"
                } else {
                    "inne_"
                }
            }

            else -> "inne_"
        }
    } else {
        when (type) {
            // With neither pushType nor type, the middle part is empty, giving powiadomienie_r or
            // powiadomienie_s.
            null -> ""
            DingCDDType.CDD_TYPE_LEAFLET.typeName -> "gazetka_"
            DingCDDType.CDD_TYPE_CONTRACTOR.typeName -> "sklep_"
            DingCDDType.CDD_TYPE_LINK.typeName -> "link_"
            DingFCMType.FCM_TYPE_LEAFLET.typeName -> "gazetka_"
            DingFCMType.FCM_TYPE_OFFER.typeName -> "produkt_"
            DingFCMType.FCM_TYPE_CONTRACTOR.typeName -> "sklep_"
            DingFCMType.FCM_TYPE_LINK.typeName -> "link_"
            DingFCMType.FCM_TYPE_OTHER.typeName -> "inne_"

            else -> "inne_"
        }
    }

    val notificationPrefix = "powiadomienie_"
    val naming = typeToAppend + if (trafficType == TrafficType.MANUAL) "r" else "s"
    return notificationPrefix + naming
}

fun Context.trackPushAction(
    pushType: Int?,
    objectId: String?,
    type: String?,
    trafficType: TrafficType,
    action: String,
    userLoginData: UserLoginData,
) {
    val trackingName = buildTrackingName(pushType, type, objectId, trafficType)
    val eventCategory = "push_alert"
    // PUSH_TYPE_5 and multiple-products pushes count as grouped; every other value, null included,
    // counts as single.
    val packedPushType =
        if ((pushType == PushType.PUSH_TYPE_5.typeInt) || (pushType == PushType.PUSH_TYPE_MULTIPLE_PRODUCTS.typeInt))
            "zbiorcze"
        else "pojedyńcze"
    // Unknown actions map to an empty string, so the label then starts with an underscore, as in
    // _powiadomienie_inne_s.
    val eventAction = when (action) {
        "SHOW_NOTIFICATION_ACTION" -> "view"
        "CLICK_NOTIFICATION_ACTION" -> "klik"
        "DELETE_NOTIFICATION_ACTION" -> "zamknij"
        else -> ""
    }
    // A click on a calendar push from manual traffic gives klik_powiadomienie_kalendarz_r.
    val eventLabel = "${eventAction}_${trackingName}"
    val firebaseExtras = Bundle().apply {
        putString("typ_zdarzenia", packedPushType)
    }

    AnalyticsTracker.trackEvent(
        this,
        arrayOf(
            eventCategory,
            eventAction,
            trackingName,
            packedPushType
        ),
        userParams = AnalyticsTracker.buildUserParams(userLoginData),
        eventName = eventLabel,
        params = firebaseExtras
    )

}

/**
 * The tracking call for callers that hold a Context instead of calling on it: typeName is the
 * object id of the push and type its notification type.
 */
object PushTrackingHelper {
    fun trackPushAction(
        context: Context,
        typeInt: Int?,
        typeName: String?,
        type: String?,
        trafficType: TrafficType,
        action: String,
        userData: UserLoginData,
    ) = context.trackPushAction(typeInt, typeName, type, trafficType, action, userData)
}
