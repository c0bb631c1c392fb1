/*
 * Gson-mapped wrapper for one optional creation string, null by default.
 */
package app.entity

import com.google.gson.annotations.SerializedName

data class InsertContentEntity(
    @SerializedName("creation")
    val creation: String? = null
)
