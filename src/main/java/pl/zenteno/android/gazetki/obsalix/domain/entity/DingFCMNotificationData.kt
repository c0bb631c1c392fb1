/*
 * Holds the payload of an FCM push notification, built from a DingFcmNotificationEntity or read
 * back from a Parcel, and hands itself to FcmNotifications to build the Intent that opens its
 * target. The type string selects a one-element action list, and only its first entry is used.
 * writeToParcel and createFromParcel share a fixed field order and a presence flag for id.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import app.entity.DingFcmNotificationEntity
import app.push.FcmNotifications

data class DingFCMNotificationData(
    val id: Int? = null,
    val type: String,
    val name: String? = null,
    val link: String? = null,
    val foreground: Boolean,
    val title: String,
    val body: String
) : Parcelable {
    /**
     * Both FCM_TYPE_OTHER and any unmatched type string map to OTHER, so an unknown type still
     * yields exactly one action.
     */
    val actions = when (type) {
        DingFCMType.FCM_TYPE_LEAFLET.typeName -> listOf(DingFCMAction.LEAFLET)
        DingFCMType.FCM_TYPE_OFFER.typeName -> listOf(DingFCMAction.OFFER)
        DingFCMType.FCM_TYPE_CONTRACTOR.typeName -> listOf(DingFCMAction.CONTRACTOR)
        DingFCMType.FCM_TYPE_LINK.typeName -> listOf(DingFCMAction.LINK)
        DingFCMType.FCM_TYPE_OTHER.typeName -> listOf(DingFCMAction.OTHER)
        else -> listOf(DingFCMAction.OTHER)
    }

    /**
     * actions is never empty, so first() always returns the single mapped action.
     */
    fun getMainActionIntent(context: Context, isNewTask: Boolean): Intent = FcmNotifications.createTargetIntent(
        dingNotificationData = this,
        context = context,
        action = actions.first(),
        isNewTask = isNewTask
    )

    companion object {
        fun from(entity: DingFcmNotificationEntity): DingFCMNotificationData = DingFCMNotificationData(
                id = entity.id,
                type = entity.type,
                name = entity.name,
                link = entity.link,
                foreground = entity.foreground,
                title = entity.title,
                body = entity.body
            )

        @JvmField
        val CREATOR = object : Parcelable.Creator<DingFCMNotificationData> {
            // The order must match writeToParcel: the id flag and optional value, then type, name,
            // link, foreground as an int, title and body. For example, foreground=true is written
            // as 1 and read back as true because 1 != 0.
            override fun createFromParcel(parcel: Parcel): DingFCMNotificationData = DingFCMNotificationData(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<DingFCMNotificationData?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // The nullable id is preceded by a presence flag (0 = null, 1 = present)
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        dest.writeString(type)
        dest.writeString(name)
        dest.writeString(link)
        // The Boolean is stored as 1 or 0 and decoded by comparing against 0.
        dest.writeInt(if (foreground) 1 else 0)
        dest.writeString(title)
        dest.writeString(body)
    }
}
