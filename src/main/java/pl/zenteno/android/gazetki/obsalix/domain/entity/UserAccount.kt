/*
 * An immutable snapshot of a user's account state and chosen city, built from a UserEntity through
 * the companion from(). The factory copies each field one to one, and toString prints every
 * property under the label User.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import app.data.model.UserEntity

/**
 * The default id of 1 applies only when this constructor is called directly; from always passes
 * userEntity.id, which may itself be null.
 */
data class UserAccount(
    val id: Int? = 1,
    val userId: Int?,
    val email: String?,
    val isSignIn: Boolean,
    val isAuthorization: Boolean,
    val isUpdateLocation: Boolean,
    val typeOfAccount: String,
    val userToken: String,
    val cityName: String,
    val cityLat: Double,
    val cityLon: Double,
    val cityProvince: String?,
    val cityStreet: String?,
    val cityStreetNumber: String?,
    val locale: String?,
) {


    companion object {
        fun from(userEntity: UserEntity): UserAccount{
            // Arguments are positional in constructor order, so reordering same-typed parameters
            // such as cityLat and cityLon, or the String fields, would still compile but swap
            // values.
            return UserAccount(
                userEntity.id,
                userEntity.userId,
                userEntity.email,
                userEntity.isSignIn,
                userEntity.isAuthorization,
                userEntity.isUpdateLocation,
                userEntity.typeOfAccount,
                userEntity.userToken,
                userEntity.cityName,
                userEntity.cityLat,
                userEntity.cityLon,
                userEntity.cityProvince,
                userEntity.cityStreet,
                userEntity.cityStreetNumber,
                userEntity.locale,
            )
        }
    }

    /**
     * Prints every field verbatim, including email and userToken.
     */
    override fun toString(): String {
        return "User(id=$id, userId=$userId, email=$email, isSignIn=$isSignIn, isAuthorization=$isAuthorization, isUpdateLocation=$isUpdateLocation, typeOfAccount=$typeOfAccount, userToken=$userToken, cityName=$cityName, cityLat=$cityLat, cityLon=$cityLon, cityProvince=$cityProvince, cityStreet=$cityStreet, cityStreetNumber=$cityStreetNumber, locale=$locale)"
    }
}
