/*
 * Loads localized strings for a locale via UserRepository; version stays null when the caller
 * omits it.
 */
package app.interactor

import app.domain.UserRepository

class LocaleInteractor(private val userRepository: UserRepository) {

    fun loadSettings(locale: String, version: Int? = null) = userRepository.fetchStrings(locale, version)
}
