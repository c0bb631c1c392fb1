/*
 * Gson-mapped filter entry that pairs a contractor-with-favourite record with an item count, built
 * from domain data or taken as a preset empty value.
 */
package app.entity

import com.google.gson.annotations.SerializedName
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorFilter

data class ContractorFilterEntity(
        @SerializedName("contractorItem") val contractor: ContractorWithFavouriteEntity? = null,
        @SerializedName("itemsCount") val itemsCount: Int? = null
) {
    companion object {
        /**
         * Wraps ContractorWithFavouriteEntity.EMPTY and leaves itemsCount null.
         */
        val EMPTY = ContractorFilterEntity(ContractorWithFavouriteEntity.EMPTY)
        /**
         * Delegates the nested contractor to ContractorWithFavouriteEntity.from and copies
         * itemsCount.
         */
        fun from(entity: ContractorFilter): ContractorFilterEntity {
            return ContractorFilterEntity(ContractorWithFavouriteEntity.from(entity.contractor),
                    entity.itemsCount)
        }
    }
}
