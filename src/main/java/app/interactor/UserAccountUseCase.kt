/*
 * Delegates account status and linking to UserRepository.
 */
package app.interactor

import app.domain.UserRepository

class UserAccountUseCase(
    private val userRepository: UserRepository
) {

    /**
     * Reports the result of isLoggedIn as the linked status.
     */
    fun isAccountLinked(): Boolean {
        return userRepository.isLoggedIn()
    }

    /**
     * authToken may be null; it goes to activateAccount together with uuid.
     */
    fun linkAccount(uuid: String, authToken: String?): io.reactivex.Completable {
        return userRepository.activateAccount(uuid, authToken)
    }

    /**
     * Returns the Completable from refreshTokenIfNeeded.
     */
    fun unlinkAccount(): io.reactivex.Completable {
        return userRepository.refreshTokenIfNeeded()
    }

}
