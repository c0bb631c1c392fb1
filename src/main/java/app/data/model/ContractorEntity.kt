/*
 * Gson-serializable contractor record with a factory that copies a domain Contractor field by
 * field, converting its optional category through CategoryEntity.from.
 */
package app.data.model

import app.entity.CategoryEntity

import com.google.gson.annotations.SerializedName

import pl.zenteno.android.gazetki.obsalix.domain.entity.Contractor

data class ContractorEntity @JvmOverloads constructor(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("logo")
    val logo: String,
    @SerializedName("category")
    val category: CategoryEntity? = null
) {

    companion object {

        fun from(entity: Contractor) = ContractorEntity(
            id = entity.id,
            name = entity.name,
            logo = entity.logo,
            category = entity.category?.let { CategoryEntity.from(it) }
        )

        /**
         * Fixed placeholder with id -1 and no category.
         */
        val EMPTY = ContractorEntity(-1, "", "", null)
    }
}
