/*
 * Models a single notification and its Parcelable form. The two from factories build it from
 * either a stored row or a system notification entity, filling defaults for missing values. The
 * numeric type picks an action list, and the first action is handed to
 * DingNotifications.createTargetIntent to build the tap target. writeToParcel and CREATOR must
 * handle fields in exactly the same order, since the parcel has no field names.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import app.entity.DingSystemNotificationEntity
import app.data.model.DingNotificationsRoom
import java.time.LocalDate
import java.time.LocalDateTime
import app.push.DingNotifications

data class DingNotificationData(
    val type: Int,
    val title: String,
    val message: String,
    val url: String? = null,
    val leafletId: Int? = null,
    val contractorId: Int? = null,
    val contractorName: String? = null,
    val contractorLogo: String? = null,
    val offerId: Int? = null,
    val tag: Tag? = null,
    val offerTitle: String? = null,
    val offerPrice: Double? = null,
    val categoryId: Int? = null,
    val validFrom: LocalDate? = null,
    val expiration: LocalDate? = null,
    val addedTime: LocalDateTime? = null,
    val id: Int,
    var state: DingNotificationState,
    val typeName: String? = null,
    val typeOfList: PushListType? = null
) : Parcelable {

    /**
     * This is computed once at construction from type, and PUSH_TYPE_2 and PUSH_TYPE_3 share the
     * leaflet viewer. Any unknown type falls back to MULTIPLE_PRODUCTS, so the list is never empty
     * and actions.first() below cannot throw.
     */
    val actions: List<DingAction> =
        when {
            type == PushType.PUSH_TYPE_2.typeInt || type == PushType.PUSH_TYPE_3.typeInt -> listOf(DingAction.LEAFLET_VIEWER)
            type == PushType.PUSH_TYPE_4.typeInt -> listOf(DingAction.TAG)
            type == PushType.PUSH_TYPE_5.typeInt -> listOf(DingAction.OFFERS)
            type == PushType.PUSH_TYPE_CALENDAR.typeInt -> listOf(DingAction.CALENDAR)
            type == PushType.PUSH_TYPE_MULTIPLE_PRODUCTS.typeInt -> listOf(DingAction.MULTIPLE_PRODUCTS)
            else -> listOf(DingAction.MULTIPLE_PRODUCTS)
        }

    /**
     * Only the first action decides the target, and the two flags are passed through unchanged.
     */
    fun getMainActionIntent(context: Context, favouriteSelected: Boolean, currentListVisible: Boolean): Intent =
        DingNotifications.createTargetIntent(
            this,
            context,
            actions.first(),
            favouriteSelected,
            currentListVisible
        )

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DingNotificationData> {
            // Every nullable number, tag or list type is read after an int presence flag, where 0
            // means null and the value itself is never written. For example, leafletId 42 is
            // stored as 1 then 42, while a null is stored as 0 alone. A null title or message here
            // throws through !!.
            override fun createFromParcel(parcel: Parcel) = DingNotificationData(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                when {
                    parcel.readInt() == 0 -> null
                    else -> parcel.readInt()
                },
                when {
                    parcel.readInt() == 0 -> null
                    else -> parcel.readInt()
                },
                parcel.readString(),
                parcel.readString(),
                when {
                    parcel.readInt() == 0 -> null
                    else -> parcel.readInt()
                },
                when {
                    // Tag's own creator reads its fields from this same parcel, so its layout must
                    // match Tag.writeToParcel.
                    parcel.readInt() == 0 -> null
                    else -> Tag.CREATOR.createFromParcel(parcel)
                },
                parcel.readString(),
                when {
                    parcel.readInt() == 0 -> null
                    else -> parcel.readDouble()
                },
                when {
                    parcel.readInt() == 0 -> null
                    else -> parcel.readInt()
                },
                parcel.readSerializable() as LocalDate?,
                parcel.readSerializable() as LocalDate?,
                parcel.readSerializable() as LocalDateTime?,
                parcel.readInt(),
                DingNotificationState.valueOf(parcel.readString()!!),
                parcel.readString(),
                when {
                    parcel.readInt() == 0 -> null
                    else -> PushListType.valueOf(parcel.readString()!!)
                }
            )

            override fun newArray(size: Int) = arrayOfNulls<DingNotificationData>(size)
        }

        // imageUrl fills url, and a Tag is built only when both tag and tagId are present. The
        // stored state integer goes through fromInt, so an out-of-range value becomes NEW.
        fun from(entity: DingNotificationsRoom) = DingNotificationData(
            entity.type,
            entity.title,
            entity.message,
            entity.imageUrl,
            entity.leafletId,
            entity.contractorId,
            entity.contractorName,
            entity.contractorLogo,
            entity.offerId,
            when {
                entity.tag != null && entity.tagId != null -> Tag(entity.tag, entity.tagId!!.toInt())
                else -> null
            },
            entity.offerTitle,
            entity.offerPrice,
            entity.categoryId,
            entity.validFrom,
            entity.expiration,
            entity.addedTime,
            entity.id,
            DingNotificationState.fromInt(entity.state),
            entity.typeName,
            entity.typeOfList
        )

        // A missing title or message becomes an empty string, only the first of several tags is
        // kept, a missing state becomes NEW, and a missing pushType defaults to the leaflet list
        // type.
        fun from(item: DingSystemNotificationEntity) = DingNotificationData(
            item.type,
            item.title ?: "",
            item.message ?: "",
            item.url,
            item.leafletId,
            item.contractorId,
            item.contractorName,
            item.contractorLogo,
            item.offerId,
            when {
                !item.tags.isNullOrEmpty() -> Tag.from(item.tags[0])
                else -> null
            },
            item.offerTitle,
            item.offerPrice,
            item.categoryId,
            item.validFrom,
            item.expiration,
            item.addedTime,
            item.id,
            DingNotificationState.fromInt(item.state ?: DingNotificationState.NEW.ordinal),
            item.typeName,
            PushListType.getTypeFrom(item.pushType ?: PushListType.PUSH_LIST_TYPE_LEAFLET.typeName)
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of writes here defines the layout that createFromParcel reads back, so adding or
     * moving a field means changing both in step.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeString(title)
        dest.writeString(message)
        dest.writeString(url)
        when {
            leafletId == null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(leafletId)
            }
        }
        when {
            contractorId == null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(contractorId)
            }
        }
        dest.writeString(contractorName)
        dest.writeString(contractorLogo)
        when {
            offerId == null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(offerId)
            }
        }
        when {
            tag == null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                tag.writeToParcel(dest, flags)
            }
        }
        dest.writeString(offerTitle)
        when {
            offerPrice == null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeDouble(offerPrice)
            }
        }
        when {
            categoryId == null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(categoryId)
            }
        }
        dest.writeSerializable(validFrom)
        dest.writeSerializable(expiration)
        dest.writeSerializable(addedTime)
        dest.writeInt(id)
        // Writing the name rather than the ordinal keeps parcels readable even if the enum
        // constants are reordered.
        dest.writeString(state.name)
        dest.writeString(typeName)
        when {
            typeOfList == null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeString(typeOfList.name)
            }
        }
    }

    val notificationId = 1
}
