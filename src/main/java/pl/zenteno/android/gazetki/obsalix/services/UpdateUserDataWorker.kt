package pl.zenteno.android.gazetki.obsalix.services

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import app.extras.logError
import app.extras.logWarning
import app.interactor.NotificationUseCase
import app.interactor.OfferTagUseCase
import app.interactor.ShoppingListUseCase
import messaging.bridge.CloudMessagingBridge
import rx.SchedulerProvider
import rx.withSchedulers

/**
 * Each step is built from the use cases resolved below and runs when createWork is called. Any
 * error from them ends this work as Result.failure().
 */
class UpdateUserDataWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : RxWorker(appContext, workerParams), ci.a_2 {

    // Dependencies are resolved lazily from the root scope.
    val syncRepository: ShoppingListUseCase by lazy(pi.a_2.b()) {
        h().f().d().g<ShoppingListUseCase>(ShoppingListUseCase::class, null, null)
    }
    val settingsRepository: OfferTagUseCase by lazy(pi.a_2.b()) {
        h().f().d().g<OfferTagUseCase>(OfferTagUseCase::class, null, null)
    }
    private val userTokenManager: NotificationUseCase by lazy(pi.a_2.b()) {
        h().f().d().g<NotificationUseCase>(NotificationUseCase::class, null, null)
    }
    private val userDataStore: SchedulerProvider by lazy(pi.a_2.b()) {
        h().f().d().g<SchedulerProvider>(SchedulerProvider::class, null, null)
    }

    override fun createWork(): ve.y_2<Result> {
        val syncShoppingList = syncRepository.getShoppingList()
        val updateTags = settingsRepository.clearTags()
        // The token step runs only when notifications are enabled. Otherwise ve.a_2.e() fills the
        // third slot, so the same three-way composition is always used.
        val updateToken = if (userTokenManager.isNotificationEnabled()) {
            ve.a_2.i {
                CloudMessagingBridge.fetchToken(applicationContext) {
                    // This is called from the fetchToken callback, so getToken() is read only
                    // after a fetch. The !! throws if the token is still null at that point.
                    updateFcmToken()
                }
            }
        } else ve.a_2.e()

        return ve.a_2.g(
            syncShoppingList,
            updateTags,
            updateToken
        )
            .G { Result.success() }
            .v {
                logWarning("UpdateUserDataWorker", "Result.failure(), $it")
                Result.failure()
            }
    }

    private fun updateFcmToken() {
        // Registration errors are only logged. This method returns nothing, so a failed
        // registration never changes the worker's Result.
        userTokenManager
            .registerToken(CloudMessagingBridge.getToken()!!, false)
            .withSchedulers(userDataStore)
            .z({
            }) {
                logError("UpdateUserDataWorker", "updateFcmTokenUseCase, error", it)
            }
    }

    companion object
}
