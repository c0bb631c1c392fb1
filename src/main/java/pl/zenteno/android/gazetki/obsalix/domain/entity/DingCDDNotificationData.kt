/*
 * Holds the payload of a CDD push notification, built from a DingNotificationEntity or read back
 * from a Parcel, and turns it into the Intent that opens its target. The type string picks a
 * one-element action list, and getMainActionIntent passes that action and this object to
 * CddNotifications. writeToParcel and createFromParcel must keep the same field order and presence
 * flags.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import app.entity.DingNotificationEntity
import app.push.CddNotifications

data class DingCDDNotificationData(
    val leafletId: Int? = null,
    val contractor: CDDContractor? = null,
    val type: String,
    val trafficType: String,
    val link: String? = null,
    val lang: String,
    val title: String,
    val body: String
) : Parcelable {
    /**
     * Any type string that matches none of the three names falls back to ALL_NOTIFICATIONS, so the
     * list always holds exactly one element. The property is declared in the body, so it is not
     * parceled or part of equals and is recomputed from type whenever an instance is built.
     */
    val actions = when (type) {
        DingCDDType.CDD_TYPE_LEAFLET.typeName -> listOf(DingCDDAction.LEAFLET)
        DingCDDType.CDD_TYPE_CONTRACTOR.typeName -> listOf(DingCDDAction.CONTRACTOR)
        DingCDDType.CDD_TYPE_LINK.typeName -> listOf(DingCDDAction.LINK)
        else -> listOf(DingCDDAction.ALL_NOTIFICATIONS)
    }

    /**
     * first() cannot throw, because every branch of actions yields one element.
     */
    fun getMainActionIntent(context: Context, isNewTask: Boolean): Intent = CddNotifications.createTargetIntent(
        dingNotificationData = this,
        context = context,
        action = actions.first(),
        isNewTask = isNewTask
    )

    companion object {
        // The contractor is converted only when present; every other field is copied unchanged.
        fun from(entity: DingNotificationEntity): DingCDDNotificationData = DingCDDNotificationData(
                leafletId = entity.leafletId,
                contractor = entity.contractor?.let { CDDContractor.from(it) },
                type = entity.type,
                trafficType = entity.trafficType,
                link = entity.link,
                lang = entity.lang,
                title = entity.title,
                body = entity.body
            )

        @JvmField
        val CREATOR = object : Parcelable.Creator<DingCDDNotificationData> {
            // Reads mirror writeToParcel: a flag of 0 means no value follows, and 1 means the
            // value comes next. readString()!! throws if a required string was written as null,
            // while link stays nullable.
            override fun createFromParcel(parcel: Parcel): DingCDDNotificationData = DingCDDNotificationData(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else CDDContractor.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<DingCDDNotificationData?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // Nullable values are preceded by a presence flag (0 = null, 1 = present)
        if (leafletId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(leafletId)
        }
        if (contractor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The contractor writes its fields inline, so CDDContractor.CREATOR must read back
            // exactly what it writes here, or the strings that follow will be misaligned.
            contractor.writeToParcel(dest, flags)
        }
        dest.writeString(type)
        dest.writeString(trafficType)
        dest.writeString(link)
        dest.writeString(lang)
        dest.writeString(title)
        dest.writeString(body)
    }
}
