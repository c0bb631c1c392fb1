/*
 * Holds the full details of one offer and passes it between Android components as a Parcelable.
 * The companion's from builds an instance from an OfferFullEntity and fills missing values with
 * defaults. writeToParcel and OfferFullCreator serialize and rebuild it, and they must handle the
 * same fields in the same order. That includes the nested Contractor and the count-prefixed tag
 * list; otherwise every later field is read from the wrong position.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.os.Parcel
import android.os.Parcelable
import app.data.model.ContractorEntity
import app.entity.OfferFullEntity
import java.time.LocalDate

data class OfferFull(
    val id: Int,
    val imageUrl: String,
    val price: Double,
    val isSuperOffer: Boolean = true,
    val discount: Int,
    val name: String,
    val description: String,
    val link: String?,
    val linkInternal: String,
    val leafletName: String,
    val leafletExpiration: LocalDate?,
    val subtitle: String?,
    val contractor: Contractor,
    val tags: List<OfferTag>,
    val leafletId: Int,
    val lefletPageIndex: Int,
    val categoryId: Int
) : ListItem, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfferFull> = OfferFullCreator()

        /**
         * Missing values become -1 for id, 0 or 0.0 for the other numbers, false for isSuperOffer
         * and empty strings for text, and link also becomes empty rather than null. A missing
         * contractor maps from ContractorEntity.EMPTY, and missing tags give an empty list.
         */
        fun from(offer: OfferFullEntity): OfferFull = OfferFull(
            id = offer.id ?: -1,
            imageUrl = offer.imageUrl ?: "",
            price = offer.price ?: 0.0,
            isSuperOffer = offer.isSuperOffer ?: false,
            discount = offer.discount ?: 0,
            name = offer.name ?: "",
            description = offer.description ?: "",
            link = offer.link ?: "",
            linkInternal = offer.linkInternal ?: "",
            leafletName = offer.leafletName ?: "",
            leafletExpiration = offer.leafletExpiration,
            subtitle = offer.subtitle,
            contractor = Contractor.from(offer.contractor ?: ContractorEntity.EMPTY),
            tags = offer.tags?.map { OfferTag.from(it) } ?: listOf(),
            leafletId = offer.leafletId ?: 0,
            lefletPageIndex = offer.leafletPageIndex ?: 0,
            categoryId = offer.categoryId ?: 0
        )
    }

    class OfferFullCreator : Parcelable.Creator<OfferFull> {
        /**
         * Reads each field in the order writeToParcel writes it; the !! reads belong to non-null
         * String properties, which are written as non-null strings.
         */
        override fun createFromParcel(parcel: Parcel): OfferFull = OfferFull(
            id = parcel.readInt(),
            imageUrl = parcel.readString()!!,
            price = parcel.readDouble(),
            isSuperOffer = parcel.readInt() != 0,
            discount = parcel.readInt(),
            name = parcel.readString()!!,
            description = parcel.readString()!!,
            link = parcel.readString(),
            linkInternal = parcel.readString()!!,
            leafletName = parcel.readString()!!,
            leafletExpiration = parcel.readSerializable() as LocalDate?,
            subtitle = parcel.readString(),
            contractor = Contractor.CREATOR.createFromParcel(parcel),
            tags = parcel.readInt().let { count ->
                ArrayList<OfferTag>(count).also { list ->
                    repeat(count) {
                        // Reads one tag for each unit of the count written before the list, so two
                        // tags appear in the parcel as 2 followed by two id/name/flag records.
                        list.add(OfferTag.CREATOR.createFromParcel(parcel))
                    }
                }
            },
            leafletId = parcel.readInt(),
            lefletPageIndex = parcel.readInt(),
            categoryId = parcel.readInt()
        )

        override fun newArray(size: Int): Array<OfferFull?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(imageUrl)
        dest.writeDouble(price)
        // The flag is stored as 1 or 0, and any nonzero int is read back as true.
        dest.writeInt(if (isSuperOffer) 1 else 0)
        dest.writeInt(discount)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeString(link)
        dest.writeString(linkInternal)
        dest.writeString(leafletName)
        // LocalDate goes through Java serialization, so a null expiration is read back as null.
        dest.writeSerializable(leafletExpiration)
        dest.writeString(subtitle)
        contractor.writeToParcel(dest, flags)
        // The count comes first so that createFromParcel knows how many OfferTag records follow.
        dest.writeInt(tags.size)
        tags.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(leafletId)
        dest.writeInt(lefletPageIndex)
        dest.writeInt(categoryId)
    }

    /**
     * This ListItem supplies no Offer and returns null.
     */
    override val offer: Offer? get() = null

    override val viewType: Int get() = 3
}
