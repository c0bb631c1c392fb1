/*
 * Gathers account actions: reading stored user values, changing password or locale, registering
 * the device, and logging in by email or social account. Each login fetches a LoginResponse, then
 * stores its session, contractors, tags and shopping lists together through four repositories. The
 * two login flows differ in the account type they save and in that only the social Completable is
 * cached.
 */
package app.interactor

import app.leaflet.LoginResponse
import io.reactivex.Completable
import app.domain.ContractorRepository
import app.domain.NotificationRepository
import app.domain.ShoppingListRepository
import app.domain.TagsRepository
import app.domain.UserRepository
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingListItem
import pl.zenteno.android.gazetki.obsalix.domain.repository.TypeOfAccount

class UserSessionInteractor(
        private val userRepository: UserRepository,
        private val contractorRepository: ContractorRepository,
        private val tagsRepository: TagsRepository,
        private val shoppingListRepository: ShoppingListRepository,
        private val notificationRepository: NotificationRepository
) {

    fun changePassword(oldPass: String, newPass: String) =
            userRepository.updatePassword(oldPass, newPass)

    fun clearUserData() = userRepository.ensureDefaultCity()

    /**
     * Read afresh from UserRepository on every access.
     */
    val city get() = userRepository.getCity()

    fun getUserUuid() = userRepository.getDeviceId()

    fun getLocale() = userRepository.getLocale()

    fun getToken() = userRepository.getToken()

    fun getUserName() = userRepository.getStoredString()

    val userName: String
        @JvmName("userName") get() = userRepository.getStoredString()

    val userUuid: String
        /**
         * This avoids the same clash as userName, here with getUserUuid().
         */
        @JvmName("userUuid") get() = userRepository.getDeviceId()

    fun isNotificationsEnabled() = userRepository.isOnboardingDone()

    fun isSessionActive() = userRepository.isFirstRun()

    /**
     * Not cached: each subscription sends the credentials again and repeats all four saves.
     */
    fun login(email: String, pass: String) =
            userRepository
                    .loginWithCredentials(email, pass)
                    .flatMapCompletable { session ->
                        buildEmailSession(email, session)
                    }


    /**
     * cache() shares one run among all subscribers and replays its completion or error, so a later
     * subscriber does not trigger a second social login.
     */
    fun loginWithSocial(email: String, token: String, typeOfSocial: String, timestamp: Long) =
            userRepository
                    .loginWithSocial(typeOfSocial, token, timestamp)
                    .flatMapCompletable { session ->
                        buildSocialSession(typeOfSocial, email, session)
                    }
                    .cache()

    fun registerDevice(uuid: String, fcmToken: String) =
            userRepository.activateAccount(uuid, fcmToken)

    fun changeLocale(locale: String) = userRepository.switchLocale(locale)

    fun setNotificationsEnabled(enabled: Boolean) = userRepository.setBoolOption(enabled)



    private fun buildEmailSession(email: String, session: LoginResponse): Completable {
        // mapNotNull drops entries whose contractor is null; for example, three entries with one
        // null contractor save two contractors.
        val saveContractors = contractorRepository.saveContractors(session.contractors().mapNotNull { it.contractor })
        val saveTags = tagsRepository.saveTags(session.tags())
        // Email log-ins are stored with the EMAIL_TYPE account type, unlike the caller-given
        // social type used below.
        val saveSession = userRepository.saveUserSession(session.userData(), true, true, TypeOfAccount.EMAIL_TYPE.value, email, session.expiry())
        val saveSavedShoppingLists = shoppingListRepository.saveShoppingLists(session.shoppingItems().map { ShoppingListItem.from(it) })
        // mergeArray runs the four saves at once. The first failure fails the login result, and
        // saves that already finished are not undone here.
        return Completable.mergeArray(saveContractors, saveTags, saveSession, saveSavedShoppingLists)
    }

    private fun buildSocialSession(typeOfSocial: String, email: String, session: LoginResponse): Completable {
        val saveSession = userRepository.saveUserSession(session.userData(), true, true, typeOfSocial, email, session.expiry())
        val saveContractors = contractorRepository.saveContractors(session.contractors().mapNotNull { it.contractor })
        val saveTags = tagsRepository.saveTags(session.tags())
        val saveSavedShoppingLists = shoppingListRepository.saveShoppingLists(session.shoppingItems().map { ShoppingListItem.from(it) })
        return Completable.mergeArray(saveSession, saveContractors, saveTags, saveSavedShoppingLists)
    }
}
