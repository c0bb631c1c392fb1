package app.interactor

import app.leaflet.LoginSessionData
import io.reactivex.Completable
import app.repository.ContractorRepository
import app.repository.NotificationRepository
import app.repository.SearchRepository2
import app.repository.TagsRepository
import app.repository.UserRepository

class LoginInteractor(
        private val userRepository: UserRepository,
        private val shoppingListRepository: SearchRepository2,
        private val contractorRepository: ContractorRepository,
        private val tagsRepository: TagsRepository,
        private val notificationRepository: NotificationRepository
) {

    fun getCity() = userRepository.getCity()

    /**
     * mergeWith subscribes to the login and the clearing action together, so clearing may start
     * before login finishes.
     */
    fun loginWithEmail(email: String, pass: String, updateData: Boolean) =
            userRepository.loginWithEmail(email, pass, updateData)
                    .mergeWith(Completable.fromAction {
                        shoppingListRepository.clearShoppingList()
                        notificationRepository.clearLocalNotifications()
                        tagsRepository.clearTags()
                        contractorRepository.clearContractors()
                    })

    /**
     * Saving and clearing wait until the social login emits. Email is stored with the session, not
     * sent.
     */
    fun loginWithSocial(email: String, token: String, typeOfSocial: String, timestamp: Long, updateData: Boolean) =
            userRepository.loginWithSocial(typeOfSocial, token, timestamp, updateData)
                    .flatMapCompletable { session ->
                        buildSession(typeOfSocial, email, session)
                    }

    fun setNotificationsEnabled(enabled: Boolean) = userRepository.setNotificationsEnabled(enabled)


    /**
     * The session save and the four clears run concurrently, and any single failure errors the
     * whole Completable.
     */
    private fun buildSession(typeOfSocial: String, email: String, session: LoginSessionData): Completable {
        val saveUserSession = userRepository.saveSession(session.userData(), true, true, typeOfSocial, email, session.expiry())
        return Completable.mergeArray(
                saveUserSession,
                shoppingListRepository.clearShoppingList(),
                notificationRepository.clearLocalNotifications(),
                tagsRepository.clearTags(),
                contractorRepository.clearContractors()
        )
    }
}
