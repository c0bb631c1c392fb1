package app.interactor

import app.leaflet.UserSessionData
import io.reactivex.Completable
import app.repository.ContractorRepository
import app.repository.NotificationRepository
import app.repository.SearchRepository2
import app.repository.TagsRepository
import app.repository.UserRepository
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingListItem
import pl.zenteno.android.gazetki.obsalix.domain.repository.TypeOfAccount

class UserSessionInteractor(
        private val userRepository: UserRepository,
        private val contractorRepository: ContractorRepository,
        private val tagsRepository: TagsRepository,
        private val shoppingListRepository: SearchRepository2,
        private val notificationRepository: NotificationRepository
) {

    fun changePassword(oldPass: String, newPass: String) =
            userRepository.changePassword(oldPass, newPass)

    fun clearUserData() = userRepository.clearUserData()

    fun getCity() = userRepository.getCity()

    fun getUserUuid() = userRepository.getUserUuid()

    fun getLocale() = userRepository.getLocale()

    fun getToken() = userRepository.getToken()

    fun getUserName() = userRepository.getUserName()

    fun isNotificationsEnabled() = userRepository.isNotificationsEnabled()

    fun isSessionActive() = userRepository.isSessionActive()

    /**
     * The session is saved only after the login call succeeds, so a login error skips every save.
     */
    fun login(email: String, pass: String) =
            userRepository
                    .login(email, pass)
                    .flatMapCompletable { session ->
                        buildEmailSession(email, session)
                    }


    /**
     * Email is not sent to the login call and is only stored with the session. cache() runs the
     * login and saves once, and later subscribers get the same completion or error.
     */
    fun loginWithSocial(email: String, token: String, typeOfSocial: String, timestamp: Long) =
            userRepository
                    .loginWithSocial(typeOfSocial, token, timestamp)
                    .flatMapCompletable { session ->
                        buildSocialSession(typeOfSocial, email, session)
                    }
                    .cache()

    fun registerDevice(uuid: String, fcmToken: String) =
            userRepository.registerDevice(uuid, fcmToken)

    fun changeLocale(locale: String) = userRepository.changeLocale(locale)

    fun setNotificationsEnabled(enabled: Boolean) = userRepository.setNotificationsEnabled(enabled)



    /**
     * mergeArray runs the four saves concurrently. One failure errors the result, while other
     * saves may already have completed.
     */
    private fun buildEmailSession(email: String, session: UserSessionData): Completable {
        // Contractor entries whose contractor is null are dropped before saving.
        val saveContractors = contractorRepository.saveContractors(session.contractors().mapNotNull { it.contractor })
        val saveTags = tagsRepository.saveTags(session.tags())
        // The account type is always the email type here, while the social variant stores the
        // provider name instead.
        val saveSession = userRepository.saveSession(session.userData(), true, true, TypeOfAccount.EMAIL_TYPE.value, email, session.expiry())
        val saveSavedShoppingLists = shoppingListRepository.saveShoppingItems(session.shoppingItems().map { ShoppingListItem.from(it) }).toCompletable()
        return Completable.mergeArray(saveContractors, saveTags, saveSession, saveSavedShoppingLists)
    }

    private fun buildSocialSession(typeOfSocial: String, email: String, session: UserSessionData): Completable {
        val saveSession = userRepository.saveSession(session.userData(), true, true, typeOfSocial, email, session.expiry())
        val saveContractors = contractorRepository.saveContractors(session.contractors().mapNotNull { it.contractor })
        val saveTags = tagsRepository.saveTags(session.tags())
        val saveSavedShoppingLists = shoppingListRepository.saveShoppingItems(session.shoppingItems().map { ShoppingListItem.from(it) }).toCompletable()
        return Completable.mergeArray(saveSession, saveContractors, saveTags, saveSavedShoppingLists)
    }
}
