package app.interactor

import app.repository.UserRepository

/**
 * Read-only facade over the user repository for score and login state.
 */
class UserInteractor(private val userRepository: UserRepository) {

    fun getUserScore() = userRepository.getUserScore()

    fun isLoggedIn() = userRepository.isLoggedIn()
}
