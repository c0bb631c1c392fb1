/*
 * Runs as a WorkManager job that refreshes user data by running three Completables side by side: a
 * shopping-list fetch, a tag clear and, when notifications are on, a messaging-token refresh. All
 * three are merged, and the job reports success when all complete or failure on the first error.
 * The token refresh works separately from the merge: the Completable only calls fetchToken, and
 * the callback passed to it starts updateFcmToken with its own subscription. As a result, a failed
 * token registration is only logged and does not change the job's result.
 */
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
import io.reactivex.Completable
import io.reactivex.Single
import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools
import rx.SchedulerProvider
import rx.withSchedulers

class UpdateUserDataWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : RxWorker(appContext, workerParams), KoinComponent {

    // Dependencies are resolved lazily from the root scope.
    val syncRepository: ShoppingListUseCase by lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().get<ShoppingListUseCase>(ShoppingListUseCase::class, null, null)
    }
    val settingsRepository: OfferTagUseCase by lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().get<OfferTagUseCase>(OfferTagUseCase::class, null, null)
    }
    private val userTokenManager: NotificationUseCase by lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().get<NotificationUseCase>(NotificationUseCase::class, null, null)
    }
    /**
     * Used only by updateFcmToken, to choose the schedulers for the token registration.
     */
    private val userDataStore: SchedulerProvider by lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().get<SchedulerProvider>(SchedulerProvider::class, null, null)
    }

    override fun createWork(): Single<Result> {
        val syncShoppingList = syncRepository.getShoppingList()
        val updateTags = settingsRepository.clearTags()
        // The notification setting is read once, when createWork builds the chain, not when the
        // merged Completable is subscribed.
        val updateToken = if (userTokenManager.isNotificationEnabled()) {
            Completable.fromAction {
                CloudMessagingBridge.fetchToken(applicationContext) {
                    updateFcmToken()
                }
            }
        } else Completable.complete()

        // mergeArray subscribes to all three at once; the first error disposes the others and goes
        // on to onErrorReturn.
        return Completable.mergeArray(
            syncShoppingList,
            updateTags,
            updateToken
        )
            .toSingle { Result.success() }
            .onErrorReturn {
                // Every error is turned into a plain failure, so WorkManager is never asked to
                // retry this run.
                logWarning("UpdateUserDataWorker", "Result.failure(), $it")
                Result.failure()
            }
    }

    /**
     * Runs inside the fetchToken callback, and its Completable is subscribed here rather than
     * joined to the merged chain.
     */
    private fun updateFcmToken() {
        userTokenManager
            .registerToken(CloudMessagingBridge.getToken()!!, false)
            .withSchedulers(userDataStore)
            .subscribe({
            }) {
                logError("UpdateUserDataWorker", "updateFcmTokenUseCase, error", it)
            }
    }

    companion object
}
