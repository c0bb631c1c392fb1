/*
 * Handles email sign-up and reports results as ViewEvent values on one LiveData stream. register
 * calls the registration interactor and turns notifications on once it succeeds. It then waits for
 * the cloud-messaging token and registers the device under a fresh random id, before refreshing
 * UserLoginData and emitting RegisteredWithEmail. Any failure in that chain ends as ErrorMessage.
 * showLoading, showIdleState and showCompleted let the screen post Loading, Idle and Completed
 * itself, and nothing else in this class emits them.
 */
package pl.zenteno.android.gazetki.obsalix.view.authorization.signup

import android.app.Application
import androidx.lifecycle.LiveData
import app.extras.logError
import app.interactor.LoginInteractor
import app.interactor.UserInteractor
import app.interactor.UserSessionInteractor
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.disposables.Disposable
import messaging.bridge.CloudMessagingBridge
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.zenteno.android.gazetki.obsalix.domain.entity.ErrorResponseParser
import pl.zenteno.android.gazetki.obsalix.domain.entity.UserLoginData
import pl.zenteno.android.gazetki.obsalix.domain.repository.TypeOfAccount
import app.resources.StringResources
import retrofit2.HttpException
import rx.SchedulerProvider
import rx.applySchedulers
import app.viewmodel2.ScopedAndroidViewModel
import app.viewmodel2.SingleLiveEvent
import app.viewmodel2.ViewEvent
import java.util.UUID

class SignUpViewModel(
    application: Application,
    private val registerUseCase: LoginInteractor,
    private val loginUseCase: UserSessionInteractor,
    private val isUserLogInUseCase: UserInteractor,
    private val schedulerProvider: SchedulerProvider,
) :
    ScopedAndroidViewModel(application), KoinComponent {

    private val userLoginData: UserLoginData by inject()

    private var state = SingleLiveEvent<ViewEvent>()
    fun getState(): LiveData<ViewEvent> = state

    object Loading : ViewEvent()
    object Idle : ViewEvent()
    object Completed : ViewEvent()
    /**
     * Every path in this class fills only messageRes and leaves message null.
     */
    class ErrorMessage(val messageRes: Int?, val message: String? = null) : ViewEvent()

    fun showLoading() {
        state.value = Loading
    }

    fun showIdleState() {
        state.value = Idle
    }

    fun showCompleted() {
        state.value = Completed
    }

    class RegisteredWithEmail(val typeOfAccount: TypeOfAccount) : ViewEvent()


    fun register(login: String, pass: String, gdpr: Boolean) = runJob {
        subscribeRegistration(login, pass, gdpr)
    }

    /**
     * andThen starts the token step only after loginWithEmail completes, so a failed registration
     * neither enables notifications nor registers a device.
     */
    private fun subscribeRegistration(login: String, pass: String, gdpr: Boolean): Disposable =
        registerUseCase.loginWithEmail(login, pass, gdpr)
            .doOnComplete { markRegistrationPending() }
            // After registering, register the device with the current FCM token
            .andThen(Completable.create { emitter ->
                CloudMessagingBridge.fetchToken(getApplication()) {
                    // The outer Completable finishes only when registerInBackground signals the
                    // emitter, so RegisteredWithEmail waits for device registration.
                    registerInBackground(emitter)
                }

            })
            .applySchedulers(schedulerProvider)
            .subscribe({
            onRegistrationComplete()
        }, {
            handleRegistrationError(it)
        })


    private fun markRegistrationPending() {
        registerUseCase.setNotificationsEnabled(true)
    }

    private fun registerInBackground(emitter: CompletableEmitter) {
        // A new UUID is generated on each call, so every successful registration registers the
        // device under a different id.
        loginUseCase.registerDevice(UUID.randomUUID().toString(), CloudMessagingBridge.getToken()!!)
            .subscribeOn(schedulerProvider.io())
            .subscribe({
                // Errors from registerDevice are passed to the emitter and so reach
                // handleRegistrationError.
                emitter.onComplete()
            }, { emitter.onError(it) })
    }

    private fun onRegistrationComplete() {
        updateUserLoginData()
        state.value = RegisteredWithEmail(TypeOfAccount.EMAIL_TYPE)
    }

    private fun handleRegistrationError(throwable: Throwable) {
        logError("DING>>SignUpViewModel", "registration attempt failed: ${throwable.message}")
        // Unlike the social flow, a 401 here has no login fallback; every HTTP error uses the
        // parsed messageRes.
        if (throwable is HttpException) {
            val apiResponse = ErrorResponseParser.getErrorApiResponse(throwable)
            state.value = ErrorMessage(messageRes = apiResponse.messageRes)
        } else {
            state.value = ErrorMessage(messageRes = StringResources.error_default_toast)
        }
    }

    /**
     * userId changes only when the interactor reports a logged-in user; otherwise only the flag is
     * updated.
     */
    private fun updateUserLoginData() {
        val isLoggedIn = isUserLogInUseCase.isLoggedIn()
        userLoginData.isLogIn = isLoggedIn
        if (isLoggedIn) {
            userLoginData.userId = isUserLogInUseCase.getUserScore()
        }
    }

    companion object

}
