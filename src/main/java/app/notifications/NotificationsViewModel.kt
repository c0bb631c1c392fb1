/*
 * Supplies two counts for a notifications view: notificationCount, fetched through
 * notificationsUseCase at construction and on every refresh, and shoppingList, the size of the
 * observed phrase list.
 */
package app.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import pl.zenteno.android.gazetki.obsalix.domain.entity.DingNotificationCount
import rx.SchedulerProvider
import rx.applySchedulers
import app.interactor.NotificationListInteractor
import app.interactor.PhraseSearchUseCase
import app.viewmodel2.ScopedViewModel

class NotificationsViewModel(
    private val shoppingListUseCase: PhraseSearchUseCase,
    private val notificationsUseCase: NotificationListInteractor,
    private val scheduleProvider: SchedulerProvider
) : ScopedViewModel() {

    private val shoppingList: LiveData<Int>

    init {
        // Init blocks and property initializers run in source order, so this fetch starts before
        // notificationCount below is assigned.
        subscribeToNotifications()
        @Suppress("UNCHECKED_CAST")
        shoppingList = (shoppingListUseCase.observePhrases() as LiveData<List<*>>).map { it.size }
    }

    private val notificationCount = MutableLiveData<DingNotificationCount>()

    private fun fetchNotificationCount() = notificationsUseCase.getNotifications().applySchedulers(scheduleProvider)
        .subscribe({ notificationCount -> invokeOnNotificationCount(notificationCount) }, {})


    private fun invokeOnNotificationCount(notificationCount: DingNotificationCount) {
        this.notificationCount.value = notificationCount
    }

    fun getNotificationCount(): LiveData<DingNotificationCount> = notificationCount

    fun getShoppingList() = shoppingList
    override fun refresh() = subscribeToNotifications()

    private fun subscribeToNotifications() { runJob { fetchNotificationCount() } }
}
