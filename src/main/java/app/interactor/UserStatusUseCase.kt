package app.interactor

import app.repository.UserRepository

class UserStatusUseCase(
    private val userRepository: UserRepository
) {

    /**
     * Both checks are synchronous reads passed straight through.
     */
    fun isUserLogged(): Boolean {
        return userRepository.isUserLogged()
    }

    fun isEmailVerified(): Boolean {
        return userRepository.isEmailVerified()
    }

    fun setUserFlag(value: Boolean) {
        return userRepository.setUserFlag(value)
    }

}
