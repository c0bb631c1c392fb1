/*
 * Holds one leaflet for a feed list and passes it between Android components as a Parcelable. The
 * companion's from builds an item from a LeafletEntity and replaces nulls with defaults.
 * writeToParcel and ParcelCreator.createFromParcel must handle the same fields in the same order
 * and with the same types, or every field after a mismatch is read wrongly.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.os.Parcel
import android.os.Parcelable
import app.entity.LeafletEntity
import java.time.LocalDate
import java.time.LocalDateTime

data class LeafletItem(
    val id: Int,
    val thumbnail: String,
    val storeLogo: String,
    val expireDate: LocalDate?,
    val publicationDate: LocalDateTime?,
    val title: String,
    val subtitle: String,
    val isAdultContent: Boolean = false,
    val dingAppPromoted: Boolean = false,
    val searchedPageNumber: Int?,
    var progress: Int =0,
    val categoryId:Int = -1,
    val contractorId: Int = -1,
    val contractorName: String
) : Parcelable, FeedItem {
    /**
     * Every leaflet item reports view type 0.
     */
    override val viewType: Int
        get() = 0

    companion object {

           /**
            * A null id becomes -1, null strings become empty and null flags become false. The
            * dates and searchedPageIndex stay nullable, and categoryId and contractorId are passed
            * through unchanged.
            */
           fun from(entity: LeafletEntity) = LeafletItem(
                id = entity.id ?: -1,
                title = entity.title ?: "",
                subtitle = entity.subtitle ?: "",
                thumbnail = entity.thumbnail ?: "",
                storeLogo = entity.storeLogo ?: "",
                isAdultContent = entity.isAdultContent ?: false,
                expireDate = entity.expireDate,
                publicationDate = entity.publicationDate,
                dingAppPromoted = entity.dingAppPromoted ?: false,
                searchedPageNumber = entity.searchedPageIndex,
                categoryId = entity.categoryId,
                contractorId = entity.contractorId,
                progress = entity.progress ?: 0,
                contractorName = entity.contractorName ?:""
           )

        @JvmField
        val CREATOR: Parcelable.Creator<LeafletItem> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<LeafletItem> {
        /**
         * Reads in the order that writeToParcel writes. The page number first reads its 0/1 flag,
         * so a stored 7 arrives as 1 then 7. The string assertions hold because the non-null
         * properties are never written as null.
         */
        override fun createFromParcel(parcel: Parcel) = LeafletItem(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readSerializable() as LocalDate?,
            parcel.readSerializable() as LocalDateTime?,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readInt(),
        parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<LeafletItem?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(id)
            writeString(thumbnail)
            writeString(storeLogo)
            // LocalDate and LocalDateTime are written as Serializable, which also accepts null.
            writeSerializable(expireDate)
            writeSerializable(publicationDate)
            writeString(title)
            writeString(subtitle)
            // Booleans are written as 1 or 0, and the reader treats any nonzero value as true.
            writeInt((if (isAdultContent) 1 else 0).toInt())
            writeInt((if (dingAppPromoted) 1 else 0).toInt())
            // A 0 marks a missing page number; otherwise 1 is followed by the value
            if (searchedPageNumber == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(searchedPageNumber)
            }
            writeInt(progress)
            writeInt(categoryId)
            writeInt(contractorId)
            writeString(contractorName)
        }
    }
}
