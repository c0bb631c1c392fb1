/*
 * Carries the version string that Gson reads from the JSON key version.
 */
package app.entity

import com.google.gson.annotations.SerializedName

data class AppVersionEntity(
    @SerializedName("version")
    val version: String
)
