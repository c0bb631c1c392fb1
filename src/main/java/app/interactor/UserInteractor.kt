package app.interactor

import app.domain.UserRepository

/**
 * Read-only facade over the user repository for score and login state.
 */
class UserInteractor(private val userRepository: UserRepository) {

    fun getUserScore() = userRepository.getVersion()

    val userScore: Int
        @JvmName("userScore") get() = userRepository.getVersion()

    // The anonymous account holds a token too; only a log-in or sign-up stores an account type.
    fun isLoggedIn() = userRepository.isLoggedIn() && userRepository.getStoredString().isNotEmpty()
}
