/*
 * Gson-mapped contractor paired with a leaflet count, favourite flag and distance. Instances come
 * from a domain object, from an already mapped ContractorEntity plus a flag, or from the EMPTY
 * preset.
 */
package app.entity

import app.data.model.ContractorEntity
import com.google.gson.annotations.SerializedName
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorWithFavourite

data class ContractorWithFavouriteEntity(
        @SerializedName("contractor") val contractor: ContractorEntity? = null,
        @SerializedName("leafletsCount") val leafletsCount: Int? = null,
        @SerializedName("isFavourite") val isFavourite: Boolean? = null,
        @SerializedName("distance") val distance: Int? = null
) {
    companion object {
        /**
         * Uses ContractorEntity.EMPTY with favourite false; leafletsCount and distance stay null.
         */
        val EMPTY = ContractorWithFavouriteEntity(ContractorEntity.EMPTY, null, false)
        fun from(entity: ContractorWithFavourite): ContractorWithFavouriteEntity {
            // Maps the nested contractor through ContractorEntity.from, copies leaflet count and
            // favourite flag, and sets distance to null.
            return ContractorWithFavouriteEntity(ContractorEntity.from(entity.contractor),
                    entity.leafletsCount, entity.isFavourite, null)
        }

        /**
         * Reuses the given contractor as is; leafletsCount and distance are left null.
         */
        fun from(contractor: ContractorEntity, isFavourite: Boolean): ContractorWithFavouriteEntity {
            return ContractorWithFavouriteEntity(contractor, null, isFavourite)
        }
    }
}
