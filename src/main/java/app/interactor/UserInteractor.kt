package app.interactor

import app.domain.UserRepository

/**
 * Read-only facade over the user repository for score and login state.
 */
class UserInteractor(private val userRepository: UserRepository) {

    fun getUserScore() = userRepository.getVersion()

    val userScore: Int
        @JvmName("userScore") get() = userRepository.getVersion()

    fun isLoggedIn() = userRepository.isLoggedIn()
}
