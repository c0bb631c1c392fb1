/*
 * Gson-mapped pair of a contractor's numeric id and its name.
 */
package app.entity

import com.google.gson.annotations.SerializedName

data class CDDContractorEntity (
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String
)
