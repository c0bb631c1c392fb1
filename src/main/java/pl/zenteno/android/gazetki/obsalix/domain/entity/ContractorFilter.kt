/*
 * Pairs a ContractorWithFavourite with an optional item count, parcels the pair and supplies a
 * DiffUtil callback for lists of them. The nested contractor writes its data first, followed by a
 * flag int and, when present, the count. CREATOR reads back in the same order through
 * ContractorWithFavourite.CREATOR.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import app.entity.ContractorFilterEntity
import app.entity.ContractorWithFavouriteEntity

data class ContractorFilter(
    val contractor: ContractorWithFavourite,
    val itemsCount: Int? = 0
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        contractor.writeToParcel(dest, flags)
        itemsCount?.let {
            dest.writeInt(1)
            dest.writeInt(itemsCount)
        }
        // This runs only when itemsCount is null, writing the 0 flag that tells CREATOR not to
        // read a count.
        itemsCount ?: dest.writeInt(0)
    }

    companion object {
        /**
         * A missing contractor falls back to ContractorWithFavouriteEntity.EMPTY and a missing
         * count to 0, so from never gives a null count; only unparcelling a 0 flag does.
         */
        fun from(entity: ContractorFilterEntity) =
            ContractorFilter(
                ContractorWithFavourite.from(
                    entity.contractor ?: ContractorWithFavouriteEntity.EMPTY
                ),
                entity.itemsCount ?: 0
            )

        @JvmField
        val CREATOR = object : Parcelable.Creator<ContractorFilter> {
            override fun createFromParcel(parcel: Parcel) =
                ContractorFilter(
                    ContractorWithFavourite.CREATOR.createFromParcel(parcel),
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() }
                )

            override fun newArray(size: Int): Array<ContractorFilter?> = arrayOfNulls(size)
        }

        /**
         * Rows are the same item when their contractor.contractor.id values match. Contents are
         * compared with data-class equality, so the same id with a different count counts as a
         * changed item.
         */
        val ITEMS_COMPARATOR = object : DiffUtil.ItemCallback<ContractorFilter>() {
            override fun areItemsTheSame(
                oldItem: ContractorFilter,
                newItem: ContractorFilter
            ) =
                oldItem.contractor.contractor.id == newItem.contractor.contractor.id

            override fun areContentsTheSame(
                oldItem: ContractorFilter,
                newItem: ContractorFilter
            ) = oldItem == newItem
        }
    }
}
