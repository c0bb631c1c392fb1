package app.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import pl.zenteno.android.gazetki.obsalix.domain.entity.DingNotificationCount
import rx.SchedulerProvider
import rx.applySchedulers
import app.interactor.NotificationListInteractor
import usecase.ShoppingListUseCase
import app.viewmodel2.ScopedViewModel

class NotificationsViewModel(
    private val shoppingListUseCase: ShoppingListUseCase,
    private val notificationsUseCase: NotificationListInteractor,
    private val scheduleProvider: SchedulerProvider
) : ScopedViewModel() {

    private val shoppingList: LiveData<*>

    /**
     * Initializers run in textual order, so notificationCount is assigned only after this block.
     * The first result must not arrive before then.
     */
    init {
        subscribeToNotifications()
        shoppingList = shoppingListUseCase.getShoppingList()
    }

    private val notificationCount = MutableLiveData<DingNotificationCount>()

    /**
     * Errors are ignored, so the last count stays published.
     */
    private fun fetchNotificationCount() = notificationsUseCase.getNotifications().applySchedulers(scheduleProvider)
        .subscribe({ notificationCount -> invokeOnNotificationCount(notificationCount) }, {})


    private fun invokeOnNotificationCount(notificationCount: DingNotificationCount) {
        this.notificationCount.value = notificationCount
    }

    fun getNotificationCount(): LiveData<DingNotificationCount> = notificationCount

    fun getShoppingList() = shoppingList
    /**
     * Fetches the count again and keeps the existing shopping list.
     */
    override fun refresh() = subscribeToNotifications()

    private fun subscribeToNotifications() { runJob { fetchNotificationCount() } }
}
