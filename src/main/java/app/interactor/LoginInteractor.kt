/*
 * Runs email and social log-in and wipes cached shopping lists, notifications, tags and
 * contractors as part of each. Each method returns a Completable that does nothing until
 * subscribed. The social flow first waits for a LoginResponse, then saves that session under the
 * social type and email alongside the clearing.
 */
package app.interactor

import app.leaflet.LoginResponse
import io.reactivex.Completable
import app.domain.ContractorRepository
import app.domain.NotificationRepository
import app.domain.ShoppingListRepository
import app.domain.TagsRepository
import app.domain.UserRepository

class LoginInteractor(
        private val userRepository: UserRepository,
        private val shoppingListRepository: ShoppingListRepository,
        private val contractorRepository: ContractorRepository,
        private val tagsRepository: TagsRepository,
        private val notificationRepository: NotificationRepository
) {

    /**
     * Read anew from UserRepository on each access; nothing is held here.
     */
    val city get() = userRepository.getCity()

    /**
     * mergeWith subscribes to sign-up and to the clearing at the same time, not one after the
     * other, and the result fails if either side fails. defer builds the clearing Completables
     * only at subscription.
     */
    fun loginWithEmail(email: String, pass: String, updateData: Boolean) =
            userRepository.signUp(email, pass, updateData)
                    .mergeWith(Completable.defer {
                        Completable.mergeArray(
                                shoppingListRepository.clearCache(),
                                notificationRepository.clearNotifications(),
                                tagsRepository.clearTags(),
                                contractorRepository.clearContractors()
                        )
                    })

    /**
     * Clearing and session saving start only after registerWithSocial emits its LoginResponse; an
     * error there skips them entirely.
     */
    fun loginWithSocial(email: String, token: String, typeOfSocial: String, timestamp: Long, updateData: Boolean) =
            userRepository.registerWithSocial(typeOfSocial, token, timestamp, updateData)
                    .flatMapCompletable { session ->
                        buildSession(typeOfSocial, email, session)
                    }

    fun setNotificationsEnabled(enabled: Boolean) = userRepository.setBoolOption(enabled)


    /**
     * mergeArray runs all five at once and completes when all have completed. The first error
     * fails the result, so the listing order says nothing about which step runs first.
     */
    private fun buildSession(typeOfSocial: String, email: String, session: LoginResponse): Completable {
        val saveUserSession = userRepository.saveUserSession(session.userData(), true, true, typeOfSocial, email, session.expiry())
        return Completable.mergeArray(
                saveUserSession,
                shoppingListRepository.clearCache(),
                notificationRepository.clearNotifications(),
                tagsRepository.clearTags(),
                contractorRepository.clearContractors()
        )
    }
}
