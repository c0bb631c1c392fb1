package app.interactor

import app.repository.UserRepository

class UserAccountUseCase(
    private val userRepository: UserRepository
) {

    /**
     * Synchronous read; linking and unlinking return deferred results instead.
     */
    fun isAccountLinked(): Boolean {
        return userRepository.isAccountLinked()
    }

    /**
     * authToken may be null and is forwarded unchanged.
     */
    fun linkAccount(uuid: String, authToken: String?): ve.a_2 {
        return userRepository.linkAccount(uuid, authToken)
    }

    fun unlinkAccount(): ve.a_2 {
        return userRepository.unlinkAccount()
    }

}
