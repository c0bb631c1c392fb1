/*
 * Holds a leaflet for a viewer screen, built from a LeafletFullEntity with defaults in place of
 * missing values and passed between Android components as a Parcelable. `from` fills every
 * nullable entity field with a fallback: -1 for ids, empty text or lists, LocalDate.MIN for dates,
 * 0 or false otherwise, and EMPTY entities for contractor and tracking. `writeToParcel` and the
 * Parcel constructor handle the fields in one fixed order, so a change to either one needs the
 * same change in the other.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.os.Parcel
import android.os.Parcelable
import app.entity.ContractorWithFavouriteEntity
import app.entity.LeafletFullEntity
import app.entity.TrackingEntity
import java.time.LocalDate

data class LeafletViewer(val id: Int,
                         val title: String,
                         val contractor: ContractorWithFavourite,
                         val pages: List<LeafletPage> = emptyList(),
                         val categories: List<Category> = emptyList(),
                         val startDate: LocalDate,
                         val endDate: LocalDate,
                         val progress: Int = 0,
                         var lastPageViewed: Int = 0,
                         var isArchived: Boolean = false,
                         var tracking: Tracking,
                         val nextLeafletId: Int,
                         val isOffers: Boolean,
                         val isStores: Boolean,
                         val isOtherLeaflets: Boolean) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LeafletViewer> = object : Parcelable.Creator<LeafletViewer> {
            override fun createFromParcel(parcel: Parcel): LeafletViewer = LeafletViewer(parcel)
            override fun newArray(size: Int): Array<LeafletViewer?> = arrayOfNulls(size)
        }

        /**
         * Example: an entity with a null id, null pages and a null endDate gives a viewer with id
         * -1, no pages and endDate LocalDate.MIN, while every other field still gets its own
         * default.
         */
        fun from(entity: LeafletFullEntity): LeafletViewer {
            val id = entity.id ?: -1
            val title = entity.title.orEmpty()
            val contractor = ContractorWithFavourite.from(entity.contractor.let { it ?: ContractorWithFavouriteEntity.EMPTY })
            // Every page is built with the leaflet's contractor entity, or EMPTY when that is
            // null, which matches the fallback used for the contractor on the line above.
            val pages = entity.pages?.map { LeafletPage.from(it, entity.contractor ?: ContractorWithFavouriteEntity.EMPTY) } ?: emptyList()
            val categories = entity.categories?.map(Category.Companion::from) ?: emptyList()
            // A missing date becomes LocalDate.MIN, so it sorts before any real date and cannot be
            // told apart from one that was really stored as MIN.
            val startDate = entity.startDate ?: LocalDate.MIN
            val endDate = entity.endDate ?: LocalDate.MIN
            val progress = entity.progress ?: 0
            val lastPageViewed = entity.lastPageViewed ?: 0
            // isArchived is the only value copied with no fallback.
            val isArchived = entity.isArchived
            val tracking = Tracking.from(entity.tracking?.let { it } ?: TrackingEntity.EMPTY)
            val nextLeafletId = entity.nextLeafletId ?: -1
            val isOffers = entity.isOffers ?: false
            val isStores = entity.isStores ?: false
            val isOtherLeaflets = entity.isOtherLeaflets ?: false
            return LeafletViewer(id,
                    title,
                    contractor,
                    pages,
                    categories,
                    startDate,
                    endDate,
                    progress,
                    lastPageViewed,
                    isArchived,
                    tracking,
                    nextLeafletId,
                    isOffers,
                    isStores,
                    isOtherLeaflets)
        }
    }

    /**
     * Reads values in exactly the order that writeToParcel writes them; a mismatch makes every
     * later field read from the wrong place. Each list is read as a count followed by that many
     * elements, and each boolean is an int where any nonzero value means true.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(),
            parcel.readString()!!,
            requireNotNull(ContractorWithFavourite.CREATOR.createFromParcel(parcel)),
            MutableList(parcel.readInt()) { LeafletPage.CREATOR.createFromParcel(parcel) },
            MutableList(parcel.readInt()) { Category.CREATOR.createFromParcel(parcel) },
            requireNotNull(parcel.readSerializable() as LocalDate),
            requireNotNull(parcel.readSerializable() as LocalDate),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt() != 0,
            requireNotNull(Tracking.CREATOR.createFromParcel(parcel)),
            parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0)

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        contractor.writeToParcel(dest, flags)

        // The count goes before the elements so the constructor knows how many to read; an empty
        // list writes only 0.
        dest.writeInt(pages.size)
        pages.forEach { it.writeToParcel(dest, flags) }

        dest.writeInt(categories.size)
        categories.forEach { it.writeToParcel(dest, flags) }

        // Dates go through Java serialization, and the constructor casts them back to LocalDate.
        dest.writeSerializable(startDate)
        dest.writeSerializable(endDate)
        dest.writeInt(progress)
        dest.writeInt(lastPageViewed)
        dest.writeInt(if (isArchived) 1 else 0)
        tracking.writeToParcel(dest, flags)
        dest.writeInt(nextLeafletId)
        dest.writeInt(if (isOffers) 1 else 0)
        dest.writeInt(if (isStores) 1 else 0)
        dest.writeInt(if (isOtherLeaflets) 1 else 0)
    }
}
