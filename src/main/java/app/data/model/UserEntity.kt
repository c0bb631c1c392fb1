/*
 * Holds a user account as a flat Gson-mapped record, built from a domain UserAccount by the
 * companion factory, which copies each value unchanged.
 */
package app.data.model

import com.google.gson.annotations.SerializedName
import pl.zenteno.android.gazetki.obsalix.domain.entity.UserAccount

/**
 * The ids, the email, the address details past the city name and the locale may be null, but the
 * flags, account type, token, city name and coordinates may not.
 */
data class UserEntity(
        @SerializedName("id") val id: Int?,
        @SerializedName("userId") val userId: Int?,
        @SerializedName("email") val email: String?,
        @SerializedName("isSignIn") val isSignIn: Boolean,
        @SerializedName("isAuthorization") val isAuthorization: Boolean,
        @SerializedName("isUpdateLocation") val isUpdateLocation: Boolean,
        @SerializedName("typeOfAccount") val typeOfAccount: String,
        @SerializedName("userToken") val userToken: String,
        @SerializedName("cityName") val cityName: String,
        @SerializedName("cityLat") val cityLat: Double,
        @SerializedName("cityLon") val cityLon: Double,
        @SerializedName("cityProvince") val cityProvince: String?,
        @SerializedName("cityStreet") val cityStreet: String?,
        @SerializedName("cityStreetNumber") val cityStreetNumber: String?,
        @SerializedName("locale") val locale: String?) {

    companion object {
        /**
         * Arguments are passed by position, and neighbouring fields share types (three Booleans,
         * three Strings, two Doubles), so a reordered argument would still compile but land in the
         * wrong field.
         */
        fun from(user: UserAccount) =
                UserEntity(user.id, user.userId, user.email,
                           user.isSignIn, user.isAuthorization,
                           user.isUpdateLocation, user.typeOfAccount,
                           user.userToken, user.cityName, user.cityLat,
                           user.cityLon, user.cityProvince,
                           user.cityStreet, user.cityStreetNumber, user.locale)
    }
}
