/*
 * Represents a tag on an offer with a mutable liked flag, built from a TagEntity or rebuilt from a
 * Parcel. writeToParcel and OfferTagCreator share one layout: id, name, then the flag as 1 or 0.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import app.data.model.TagEntity

data class OfferTag(
    val id: Int,
    val name: String,
    var isLikedTag: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * OfferFull writes each tag inline through this method, so this order must stay in step with
     * OfferTagCreator.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeInt(if (isLikedTag) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfferTag> = OfferTagCreator()

        fun from(tagEntity: TagEntity): OfferTag = OfferTag(
            id = tagEntity.id,
            name = tagEntity.name,
            isLikedTag = tagEntity.isFavourite
        )

        /**
         * DiffUtil treats tags with equal ids as the same item and compares contents with
         * data-class equality, so a changed name or isLikedTag counts as changed content.
         */
        val ITEMS_COMPARATOR: DiffUtil.ItemCallback<OfferTag> = object : DiffUtil.ItemCallback<OfferTag>() {
            override fun areItemsTheSame(oldItem: OfferTag, newItem: OfferTag): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: OfferTag, newItem: OfferTag): Boolean {
                return oldItem == newItem
            }
        }
    }

    class OfferTagCreator : Parcelable.Creator<OfferTag> {
        override fun createFromParcel(parcel: Parcel): OfferTag = OfferTag(
            id = parcel.readInt(),
            name = parcel.readString()!!,
            isLikedTag = parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<OfferTag?> = arrayOfNulls(size)
    }
}
