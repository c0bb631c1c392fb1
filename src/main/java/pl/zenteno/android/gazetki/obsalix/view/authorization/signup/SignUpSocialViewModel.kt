/*
 * Drives social-account sign-up for a screen and reports each outcome as a ViewEvent on a single
 * LiveData stream. registerSocial calls the registration interactor. On success it refreshes the
 * shared UserLoginData and emits RegistrationSuccess, while an HTTP 401 falls through to
 * loginSocial with the same credentials. loginSocial logs in, then waits for the cloud-messaging
 * token and registers it before emitting LoginSuccess. Failures end as ErrorMessage, carrying
 * either a string resource or, when both steps return 401, the server message saved from the
 * registration attempt.
 */
package pl.zenteno.android.gazetki.obsalix.view.authorization.signup

import android.app.Application
import androidx.lifecycle.LiveData
import app.extras.logError
import app.interactor.LoginInteractor
import app.interactor.NotificationUseCase
import app.interactor.UserInteractor
import app.interactor.UserSessionInteractor
import app.resources.StringResources
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableSource
import messaging.bridge.CloudMessagingBridge
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.zenteno.android.gazetki.obsalix.domain.entity.ErrorResponseParser
import pl.zenteno.android.gazetki.obsalix.domain.entity.UserLoginData
import retrofit2.HttpException
import rx.SchedulerProvider
import rx.applySchedulers
import app.viewmodel2.ScopedAndroidViewModel
import app.viewmodel2.SingleLiveEvent
import app.viewmodel2.ViewEvent

class SignUpSocialViewModel(
    application: Application,
    private val registerUseCase: LoginInteractor,
    private val loginUseCase: UserSessionInteractor,
    private val isUserLogInUseCase: UserInteractor,
    private val updateFcmTokenUseCase: NotificationUseCase,
    private val schedulerProvider: SchedulerProvider,
) :
    ScopedAndroidViewModel(application), KoinComponent {

    /**
     * Injected through Koin rather than the constructor; both success paths write the login flag
     * into it, and the user id too when logged in.
     */
    private val userLoginData: UserLoginData by inject()

    private var state = SingleLiveEvent<ViewEvent>()
    fun getState() = state as LiveData<ViewEvent>

    fun clearState() {
        state.value = Reset
    }

    class LoginSuccess(val typeOfAccount: String, val email: String) : ViewEvent()
    object RegistrationSuccess : ViewEvent()

    object Reset : ViewEvent()
    /**
     * Either field may carry the text: messageRes for a string resource, message for raw server
     * text; the login fallback sends messageRes = null with message filled.
     */
    class ErrorMessage(val messageRes: Int?, val message: String? = null) : ViewEvent()

    /**
     * The lambda returns the subscription's Disposable, which is what runJob receives.
     */
    fun registerSocial(email: String, token: String, typeOfAccount: String, gdpr: Boolean, birthdate: Long) =
        runJob {
            subscribeSocialRegistration(email, token, typeOfAccount, birthdate, gdpr)
        }

    private fun subscribeSocialRegistration(
        email: String,
        token: String,
        typeOfAccount: String,
        birthdate: Long,
        gdpr: Boolean
    ) =
        registerUseCase.loginWithSocial(email, token, typeOfAccount, birthdate, gdpr)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())
            .subscribe({
                onSocialRegistrationComplete()
            }, {
                // The credentials are passed on so that the 401 branch can retry them as a login.
                handleSocialRegistrationError(email, token, typeOfAccount, birthdate, it)
            })


//************************************* user registration ******************************
    private fun onSocialRegistrationComplete() {
        updateUserLoginData()
        state.value = RegistrationSuccess
    }

    private fun handleSocialRegistrationError(
        email: String,
        token: String,
        typeOfAccount: String,
        birthdate: Long,
        throwable: Throwable
    ) {
        logError("DING>>SignUpSocialViewModel", "attemptRegistrationSocial", throwable)
        if (throwable is HttpException) {
            val apiResponse = ErrorResponseParser.getErrorApiResponse(throwable)
            // The parsed message is kept and shown later only if the login attempt also fails with
            // 401.
            if (apiResponse.code == 401) {
                // 401: try logging in with the same social account instead
                loginSocial(email, token, typeOfAccount, birthdate, apiResponse.message)
            } else {
                state.value = ErrorMessage(messageRes = apiResponse.messageRes)
            }
        } else {
            // Any failure that is not an HttpException gets the generic default toast text.
            state.value = ErrorMessage(messageRes = StringResources.error_default_toast)
        }
    }

    fun loginSocial(email: String, token: String, typeOfAccount: String, birthdate: Long, message: String?) =
        runJob {
            performSocialLogin(email, token, typeOfAccount, birthdate, message)
        }

    /**
     * concatWith starts the token step only after the login completes, so a login error skips it
     * and goes straight to handleSocialLoginError.
     */
    private fun performSocialLogin(
        email: String,
        token: String,
        typeOfAccount: String,
        birthdate: Long,
        message: String?
    ) =
        loginUseCase.loginWithSocial(email, token, typeOfAccount, birthdate)
            // Once logged in, push the current FCM token before completing
            .concatWith(Completable.create { emitter ->
                CloudMessagingBridge.fetchToken(getApplication()) {
                    // The outer emitter is completed only from inside this callback chain, so
                    // LoginSuccess waits until the token has been registered.
                    updateFcmTokenAndComplete(emitter)
                }

            })
            .applySchedulers(schedulerProvider)
            .subscribe({
                onSocialLoginComplete(typeOfAccount, email)
            }, {
                handleSocialLoginError(message, it)
            })

    private fun updateFcmTokenAndComplete(emitter: CompletableEmitter) {
        // defer postpones the call to updateFcmToken, and with it the read of getToken, until
        // subscription, which subscribeOn moves onto the io scheduler.
        Completable.defer { updateFcmToken() }
            .subscribeOn(schedulerProvider.io())
            .subscribe({
                // Forwarding to the outer emitter means a token-registration error reaches
                // handleSocialLoginError just like a login error.
                emitter.onComplete()
            }, { emitter.onError(it) })
    }

    private fun updateFcmToken(): CompletableSource = updateFcmTokenUseCase.registerToken(
        CloudMessagingBridge.getToken()!!
    )

    private fun handleSocialLoginError(message: String?, throwable: Throwable) {
        if (throwable is HttpException) {
            val apiResponse = ErrorResponseParser.getErrorApiResponse(throwable)
            // Example: registration returned 401 with a non-empty message and login also returns
            // 401, so that saved message is shown as is; if the saved message is null or empty,
            // the login response's messageRes is used instead.
            if (apiResponse.code == 401 && !message.isNullOrEmpty()) {
                state.value = ErrorMessage(messageRes = null, message = message)
            } else {
                state.value = ErrorMessage(messageRes = apiResponse.messageRes)
            }
        } else {
            state.value = ErrorMessage(messageRes = StringResources.error_default_toast)
        }
    }

    private fun onSocialLoginComplete(typeOfAccount: String, email: String) {
        updateUserLoginData()
        state.value = LoginSuccess(typeOfAccount, email)
    }

    /**
     * The login flag is read after the interactor call has completed; userId is written only when
     * logged in, otherwise its previous value stays.
     */
    private fun updateUserLoginData() {
        val isLogIn = isUserLogInUseCase.isLoggedIn()
        userLoginData.isLogIn = isLogIn
        if (isLogIn) userLoginData.userId = isUserLogInUseCase.getUserScore()
    }

    companion object

}
