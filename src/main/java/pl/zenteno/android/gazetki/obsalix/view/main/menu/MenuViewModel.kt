/*
 * Drives the account part of the menu: logout, anonymous re-registration of the device, and view
 * events. Logout runs in a fixed order, each step starting only after the previous one completes.
 * First the server logout runs. Then the messaging token is cleared on the io scheduler and the
 * shared UserLoginData is refreshed. Finally a new token is fetched and the device is registered
 * under a new random UUID. Results reach the view through one event stream, plus a loading flag
 * that is true only while registration runs.
 */
package pl.zenteno.android.gazetki.obsalix.view.main.menu

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.interactor.LogoutInteractor
import app.interactor.UserInteractor
import app.interactor.UserSessionInteractor
import app.extras.logError
import messaging.Messaging
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.zenteno.android.gazetki.obsalix.domain.entity.City
import pl.zenteno.android.gazetki.obsalix.domain.entity.UserLoginData
import pl.zenteno.android.gazetki.obsalix.domain.entity.getErrorApiResponse
import messaging.bridge.CloudMessagingBridge
import io.reactivex.Completable
import retrofit2.HttpException
import rx.SchedulerProvider
import rx.applySchedulers
import app.viewmodel2.ErrorMessage
import app.viewmodel2.ScopedAndroidViewModel
import app.viewmodel2.SingleLiveEvent
import app.viewmodel2.ViewEvent
import java.util.UUID

class MenuViewModel(
        application: Application,
        private val loginUseCase: UserSessionInteractor,
        private val logoutUseCase: LogoutInteractor,
        private val isUserLogInUseCase: UserInteractor,
        private val schedulerProvider: SchedulerProvider
) : ScopedAndroidViewModel(application), KoinComponent {

    /**
     * All screen events share this one stream, and the view tells them apart by their type.
     */
    private var events = SingleLiveEvent<ViewEvent>()
    /**
     * Starts false. It is only set to true by createTokenSource while registerDevice is in flight.
     */
    private var loading = MutableLiveData(false)

    val eventsLiveData: LiveData<ViewEvent> get() = events
    val loadingLiveData: LiveData<Boolean> get() = loading

    private val userLoginData by inject<UserLoginData>()

    /**
     * userId is only written when logged in. After a logout, isLogIn becomes false while userId
     * keeps its earlier value.
     */
    private fun updateLoginState() {
        val isLoggedIn = isUserLogInUseCase.isLoggedIn()
        userLoginData.isLogIn = isLoggedIn
        if (isLoggedIn) {
            userLoginData.userId = isUserLogInUseCase.userScore
        }
    }

    fun logout() {
        // Read before logout runs, so it holds the name from the session being ended. This is the
        // email passed on to LoggedAccountTypeEvent.
        val userEmail = loginUseCase.userName
        addDisposable {
            // If any step fails, the remaining steps are skipped and the error handler runs
            // instead.
            logoutUseCase.logout()
                    .cache()
                    .andThen(Completable.fromAction {
                        // The token is cleared on the io scheduler and the chain goes on only
                        // once it has been cleared.
                        Messaging.init(getApplication())
                        CloudMessagingBridge.setToken(null)
                    }.subscribeOn(schedulerProvider.io()))
                    .doOnComplete { updateLoginState() }
                    .andThen(createTokenSource(userEmail))
                    .subscribe({
                        // On a full success this is the second LoggedAccountTypeEvent.
                        // createTokenSource has already posted one with the email, and this one
                        // carries the default "".
                        events.postEvent(LoggedAccountTypeEvent())
                    }, { error ->
                        logError("DING>>MenuViewModel", "logout error subscribe", error)
                        // Only HTTP errors produce a user message. Any other error is only logged.
                        if (error is HttpException) events.postEvent(ErrorMessage(error.getErrorApiResponse().messageRes))
                    })
        }
    }

    /**
     * Update anonymous profile after logout
     */
    fun createTokenSource(userEmail: String): Completable = Completable.create { emitter ->
        CloudMessagingBridge.fetchToken(getApplication()) {
            // A new UUID on every call, so each logout registers a different anonymous identity.
            val userUuid = UUID.randomUUID().toString()
            val firebaseToken = CloudMessagingBridge.getToken()!!
            loginUseCase.registerDevice(userUuid, firebaseToken)
                    .subscribeOn(schedulerProvider.io())
                    .applySchedulers(schedulerProvider)
                    .doOnSubscribe { loading.value = true }
                    .doFinally {
                        loading.value = false
                        if (!emitter.isDisposed) emitter.onComplete()
                    }
                    .subscribe({
                        events.postEvent(LoggedAccountTypeEvent(userEmail))
                    }) { error ->
                        logError("DING>>MenuViewModel", "setAnonymousToken error", error)
                        if (error is HttpException) events.postEvent(ErrorMessage(error.getErrorApiResponse().messageRes))
                        if (!emitter.isDisposed) emitter.onError(error)
                    }
        }
    }

    /**
     * The city may be null, and the event is posted with that null as is.
     */
    fun postCitySelectedEvent() {
        events.postEvent(CitySelectedEvent(loginUseCase.city))
    }

    /**
     * When logged in, the logged-in event is always posted before the city event. The city event
     * is posted either way.
     */
    fun postAccountState() {
        if (isUserLogInUseCase.isLoggedIn()) {
            events.postEvent(UserLoggedInEvent(loginUseCase.userUuid, loginUseCase.userName))
        }

        postCitySelectedEvent()
    }

    inner class CitySelectedEvent(val city: City?) : ViewEvent()
    /**
     * The default "" is used by the final step of logout. The email variant comes from
     * createTokenSource.
     */
    inner class LoggedAccountTypeEvent(val loggedAccountType: String = "") : ViewEvent()
    inner class UserLoggedInEvent(val email: String, val typeOfAccount: String) : ViewEvent()
}
