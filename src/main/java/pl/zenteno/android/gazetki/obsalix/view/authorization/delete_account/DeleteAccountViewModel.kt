/*
 * Backs the delete-account screen. deleteAccount runs the use case's authenticate call with the
 * password, and on success it chains a logout, a cloud-messaging token reset and a new device
 * registration before reporting LoggedAccount. Every outcome reaches the screen through one
 * LiveData of ViewEvent objects: DeleteAccountError when the delete call fails, ErrorMessage for
 * HTTP failures after it, and LoggedAccount otherwise. All Rx work runs inside launchWrapper, with
 * schedulers taken from SchedulerProvider.
 */
package pl.zenteno.android.gazetki.obsalix.view.authorization.delete_account

import android.content.Context
import androidx.lifecycle.LiveData
import messaging.bridge.CloudMessagingBridge
import app.extras.logError
import app.interactor.LoginUseCase
import app.interactor.LogoutInteractor
import app.interactor.UserInteractor
import app.interactor.UserSessionInteractor
import app.resources.StringResources
import messaging.Messaging
import pl.zenteno.android.gazetki.obsalix.domain.entity.getErrorApiResponse
import pl.zenteno.android.gazetki.obsalix.domain.repository.TypeOfAccount
import retrofit2.HttpException
import rx.SchedulerProvider
import rx.applySchedulers
import java.util.UUID
import kotlin.concurrent.thread
import io.reactivex.Completable
import app.viewmodel2.ErrorMessage
import app.viewmodel2.ScopedViewModel
import app.viewmodel2.SingleLiveEvent
import app.viewmodel2.ViewEvent

class DeleteAccountViewModel(
    private val context: Context,
    private val loginUseCase: UserSessionInteractor,
    private val logoutUseCase: LogoutInteractor,
    private val isUserLogInUseCase: UserInteractor,
    private val deleteAccountUseCase: LoginUseCase,
    private val  schedulerProvider: SchedulerProvider
) : ScopedViewModel() {

    /**
     * Single stream for every outcome; getState exposes it to the screen as read-only LiveData.
     */
    private var state = SingleLiveEvent<ViewEvent>()
    fun getState(): LiveData<ViewEvent> = state

    fun isEmailAccount(): Boolean {
        // True only when the user is logged in and the stored user name equals EMAIL_TYPE's value;
        // the screen uses this to show and validate the password field.
        return if (isUserLogInUseCase.isLoggedIn())
            loginUseCase.getUserName() == TypeOfAccount.EMAIL_TYPE.value
        else
            false
    }

    private fun logout() {
        // Captured before the chain runs so that later success and error handlers can report the
        // account type.
        val accountType = loginUseCase.getUserName()
        launchWrapper {
            // onErrorComplete swallows logout failures, so the chain always goes on. The messaging
            // reset is started on a new thread and is not awaited, and setAnonymousToken then
            // registers the device.
            logoutUseCase.logout()
                .onErrorComplete()
                .andThen(
                    Completable.fromAction {
                        thread {
                            Messaging.init(context)
                            CloudMessagingBridge.setToken(null)
                        }
                    }
                )
                .andThen(setAnonymousToken(accountType))
            .subscribe(
                {
                    // This success handler emits LoggedAccount with its default type, after
                    // setAnonymousToken has already emitted one with the captured type.
                    state.value = LoggedAccount()
                },
                {
                    logError(TAG, "logout error subscribe", it)
                    // The account is gone by now, so other errors still show the success state.
                    if ((it is HttpException)) {
                        state.value = ErrorMessage(it.getErrorApiResponse().messageRes)
                    } else {
                        state.value = LoggedAccount(accountType)
                    }
                })
        }
    }

    private fun setAnonymousToken(accountType: String) : Completable {
       // Completes only after registerDevice finishes. The fetchToken callback registers the
       // device with a random UUID and the fetched token, and doFinally then completes the
       // emitter; on failure the emitter errors first, so the outer chain gets the error.
       return Completable.create { emitter ->
            CloudMessagingBridge.fetchToken(context) {
                    loginUseCase.registerDevice(
                            uuid = UUID.randomUUID().toString(),
                            fcmToken = CloudMessagingBridge.getToken()!!
                        )
                        .subscribeOn(schedulerProvider.io())
                        .applySchedulers(schedulerProvider)
                        .doFinally {
                            if (!emitter.isDisposed)
                                emitter.onComplete()
                        }
                        .subscribe(
                            {
                                // A successful registration reports the account type that was
                                // captured before logout.
                                state.value = LoggedAccount(accountType)
                            },
                            {
                                logError(
                                    TAG,
                                    "setAnonymousToken error",
                                    it
                                )
                                // HTTP failures emit an ErrorMessage here, and logout's error
                                // handler emits one again when the error reaches it.
                                if (it is HttpException) {
                                    state.value = ErrorMessage(it.getErrorApiResponse().messageRes)
                                }
                                if (!emitter.isDisposed)
                                    emitter.onError(it)
                            }
                        )
            }
        }
    }


    fun deleteAccount(password: String) {
        launchWrapper {
            // rememberPassword is true only for email accounts; success starts logout, and logout
            // is where the final state is emitted.
            deleteAccountUseCase
                .authenticate(
                    password = password,
                    rememberPassword = isEmailAccount()
                )
                .applySchedulers(schedulerProvider)
                .subscribe(
                    {
                        logout()
                    },
                    {
                        // Non-HTTP failures send the default message. This path uses the raw API
                        // message, where the others use messageRes.
                        if (it is HttpException) {
                            state.value = DeleteAccountError(it.getErrorApiResponse().message)
                        } else {
                            state.value = DeleteAccountError(context.getString(StringResources.error_default_toast))
                        }
                    })
        }
    }

    /**
     * Carries the text that the screen shows inline under the password field.
     */
    data class DeleteAccountError(val message: String):ViewEvent()

    /**
     * The type is optional, and the screen passes loggedAccountType to its provider sign-out.
     */
    inner class LoggedAccount(val loggedAccountType: String = ""):ViewEvent()

    companion object {
        private const val TAG = "DING>>DeleteAccountViewModel"
    }
}
