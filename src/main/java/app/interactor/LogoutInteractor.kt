/*
 * Logs out by fetching the profile, clearing the session and four local caches in parallel, then
 * resetting two user flags once all of them have finished.
 */
package app.interactor

import io.reactivex.Completable
import app.domain.ContractorRepository
import app.domain.NotificationRepository
import app.domain.ShoppingListRepository
import app.domain.TagsRepository
import app.domain.UserRepository

class LogoutInteractor (
        private val userRepository: UserRepository,
        private val shoppingListRepository: ShoppingListRepository,
        private val notificationRepository: NotificationRepository,
        private val tagsRepository: TagsRepository,
        private val contractorRepository: ContractorRepository
) {

    fun logout() =
            Completable.mergeArray(
                userRepository.fetchProfile().onErrorComplete(),
                userRepository.clearSession(),
                shoppingListRepository.clearCache(),
                notificationRepository.clearNotifications(),
                tagsRepository.clearTags(),
                contractorRepository.clearContractors()
            )
            .andThen(
                    Completable.fromAction {
                        userRepository.setCheckedFlag(false)
                        userRepository.setBoolOption(false)
                    }
            )
}
