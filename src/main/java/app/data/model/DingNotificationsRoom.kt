/*
 * Flat row model for one notification, built by two factories: one from domain
 * DingNotificationData and one from a DingSystemNotificationEntity. Both split a tag into separate
 * name and id columns and store the state as an Int ordinal rather than the enum. The second
 * factory also fills defaults for missing text, state and push type, and takes visibility from its
 * caller.
 */
package app.data.model

import app.entity.DingSystemNotificationEntity

import java.time.LocalDate
import java.time.LocalDateTime

import pl.zenteno.android.gazetki.obsalix.domain.entity.DingNotificationData
import pl.zenteno.android.gazetki.obsalix.domain.entity.DingNotificationState
import pl.zenteno.android.gazetki.obsalix.domain.entity.PushListType

data class DingNotificationsRoom(
    val id: Int,
    val type: Int,
    val imageUrl: String?,
    val title: String,
    val message: String,
    val validFrom: LocalDate?,
    val expiration: LocalDate?,
    val addedTime: LocalDateTime?,
    val leafletId: Int?,
    val contractorId: Int?,
    val contractorName: String?,
    val contractorLogo: String?,
    val tag: String?,
    val tagId: Int?,
    val offerId: Int?,
    val offerTitle: String?,
    val offerPrice: Double?,
    val categoryId: Int?,
    val state: Int,
    val visibility: Boolean,
    val typeName: String?,
    val typeOfList: PushListType?,
) {
    companion object {
        /**
         * Rows built from domain data are always visible. The state is kept by ordinal, so
         * reordering the DingNotificationState constants would change what stored rows mean.
         */
        fun from(item: DingNotificationData) = DingNotificationsRoom(
            item.id,
            item.type,
            item.url,
            item.title,
            item.message,
            item.validFrom,
            item.expiration,
            item.addedTime,
            item.leafletId,
            item.contractorId,
            item.contractorName,
            item.contractorLogo,
            item.tag?.name,
            item.tag?.id,
            item.offerId,
            item.offerTitle,
            item.offerPrice,
            item.categoryId,
            item.state.ordinal,
            true,
            item.typeName,
            item.typeOfList,
        )

        /**
         * A null title or message becomes an empty string because those columns are non-null. A
         * null state becomes the NEW ordinal, and a null pushType is resolved as
         * PUSH_LIST_TYPE_LEAFLET.
         */
        fun from(item: DingSystemNotificationEntity, visibility: Boolean = true) =
            DingNotificationsRoom(
                item.id,
                item.type,
                item.url,
                item.title ?: "",
                item.message ?: "",
                item.validFrom,
                item.expiration,
                item.addedTime,
                item.leafletId,
                item.contractorId,
                item.contractorName,
                item.contractorLogo,
                item.tags?.let {
                    // Only the first tag is kept; a null or empty tag list gives null for both the
                    // tag name and the tag id.
                    if (it.isNotEmpty()) {
                        it[0].name
                    } else {
                        null
                    }
                },
                item.tags?.let {
                    if (it.isNotEmpty()) {
                        it[0].id
                    } else {
                        null
                    }
                },
                item.offerId,
                item.offerTitle,
                item.offerPrice,
                item.categoryId,
                item.state ?: DingNotificationState.NEW.ordinal,
                visibility,
                item.typeName,
                PushListType.getTypeFrom(item.pushType ?: "PUSH_LIST_TYPE_LEAFLET"),
            )
    }
}
