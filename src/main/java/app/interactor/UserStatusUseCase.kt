/*
 * Exposes user status flags from UserRepository without adding logic.
 */
package app.interactor

import app.domain.UserRepository

class UserStatusUseCase(
    private val userRepository: UserRepository
) {

    /**
     * Returns isFirstRun directly.
     */
    fun isUserLogged(): Boolean {
        return userRepository.isFirstRun()
    }

    /**
     * Returns isLocalDataSet directly.
     */
    fun isEmailVerified(): Boolean {
        return userRepository.isLocalDataSet()
    }

    /**
     * Writes through setFlag; its Unit result is what gets returned.
     */
    fun setUserFlag(value: Boolean) {
        return userRepository.setFlag(value)
    }

}
