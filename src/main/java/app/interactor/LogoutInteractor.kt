package app.interactor

import io.reactivex.Completable
import app.repository.ContractorRepository
import app.repository.NotificationRepository
import app.repository.SearchRepository2
import app.repository.TagsRepository
import app.repository.UserRepository

class LogoutInteractor (
        private val userRepository: UserRepository,
        private val shoppingListRepository: SearchRepository2,
        private val notificationRepository: NotificationRepository,
        private val tagsRepository: TagsRepository,
        private val contractorRepository: ContractorRepository
) {

    /**
     * All local stores are cleared concurrently. The logged-in and notification flags are reset
     * only after every clear completes, so a failed clear leaves both flags untouched.
     */
    fun logout() =
            Completable.mergeArray(
                userRepository.clearUserSession().toCompletable(),
                userRepository.clearSettings(),
                shoppingListRepository.clearShoppingList(),
                notificationRepository.clearLocalNotifications(),
                tagsRepository.clearTags(),
                contractorRepository.clearContractors()
            )
            .andThen(
                    Completable.fromAction {
                        userRepository.setLoggedIn(false)
                        userRepository.setNotificationsEnabled(false)
                    }
            )
}
