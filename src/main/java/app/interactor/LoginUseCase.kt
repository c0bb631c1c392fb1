package app.interactor

import app.repository.UserRepository

class LoginUseCase(
    private val userRepository: UserRepository
) {
    /**
     * When rememberPassword is false the password is ignored.
     */
    fun authenticate(password: String, rememberPassword: Boolean): ve.a_2 {
        return if (rememberPassword) userRepository.authenticate(password)
        else userRepository.authenticateWithoutPassword()
    }

}
