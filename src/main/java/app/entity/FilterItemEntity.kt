/*
 * Gson-mapped filter option whose id, name and trafficName all default to null.
 */
package app.entity

import com.google.gson.annotations.SerializedName

data class FilterItemEntity(
    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("trafficName")
    val trafficName: String? = null
)
