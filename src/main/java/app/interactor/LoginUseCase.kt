/*
 * Chooses between two repository calls based on rememberPassword: true runs changePassword with
 * the given password, and false runs fetchCities.
 */
package app.interactor

import app.domain.UserRepository

class LoginUseCase(
    private val userRepository: UserRepository
) {
    fun authenticate(password: String, rememberPassword: Boolean): io.reactivex.Completable {
        return if (rememberPassword) userRepository.changePassword(password)
        else userRepository.fetchCities()
    }

}
