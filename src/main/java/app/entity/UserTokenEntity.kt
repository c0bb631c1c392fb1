/*
 * Gson-mapped wrapper holding a single non-null token string.
 */
package app.entity

import com.google.gson.annotations.SerializedName

data class UserTokenEntity (
        @SerializedName("token") val token: String
)
