/*
 * Drives the sign-in screen. The view calls the show methods to switch between loading, login
 * form, sign-up and social login, and calls login or loginSocial to authenticate. Each successful
 * login chains FCM token registration after the credentials call. Then refreshLoginState copies
 * the login flag and userId into the shared UserLoginData before LoggedInState is posted. Every
 * result reaches the view only through uiState, which is read via getUiState. HTTP failures become
 * ErrorMessageState, or SocialRegistrationRequired when a social login gets code 401.
 */
package pl.zenteno.android.gazetki.obsalix.view.authorization.signin

import androidx.lifecycle.LiveData
import app.util.ContextHolder
import pl.zenteno.android.gazetki.obsalix.domain.entity.UserLoginData
import pl.zenteno.android.gazetki.obsalix.domain.entity.getErrorApiResponse
import pl.zenteno.android.gazetki.obsalix.domain.repository.TypeOfAccount
import org.koin.mp.KoinPlatformTools
import retrofit2.HttpException
import io.reactivex.Completable
import rx.SchedulerProvider
import rx.applySchedulers
import app.interactor.NotificationUseCase
import app.interactor.UserInteractor
import app.interactor.UserSessionInteractor
import app.extras.logError
import app.viewmodel2.ScopedViewModel
import app.viewmodel2.SingleLiveEvent
import app.viewmodel2.ViewEvent

class LoginViewModel(
    private val loginUseCase: UserSessionInteractor,
    private val isUserLogInUseCase: UserInteractor,
    private val updateFcmTokenUseCase: NotificationUseCase,
    private val schedulerProvider: SchedulerProvider
) : ScopedViewModel(),
    ContextHolder {

    private var uiState = SingleLiveEvent<ViewEvent>()
    /**
     * Fetched from dispatcher on first access only, so every later refreshLoginState call in this
     * view model writes to that same UserLoginData object.
     */
    private val userLoginData: UserLoginData by lazy(KoinPlatformTools.defaultLazyMode()) {
        dispatcher
            .get(UserLoginData::class, null, null)
    }

    /**
     * Stores the login flag from isUserLogInUseCase. userId is written only when that flag is
     * true, so a logged-out result leaves any earlier userId in place.
     */
    fun refreshLoginState() {
        val isUserLoggedIn = isUserLogInUseCase.isLoggedIn()
        userLoginData.isLogIn = isUserLoggedIn
        if (isUserLoggedIn) {
            userLoginData.userId = isUserLogInUseCase.getUserScore()
        }
    }

    fun showLoading() {
        uiState.value = ShowLoading
    }

    /**
     * Exposed as read-only LiveData, so only this class can post events.
     */
    fun getUiState(): LiveData<ViewEvent> {
        return uiState
    }

    fun showLoginForm() {
        uiState.value = ShowLoginForm
    }

    fun showSignUp() {
        uiState.value = ShowSignUp
    }

    fun showSocialLogin() {
        uiState.value = ShowSocialLogin
    }

    fun login(login: String, pass: String, fcmToken: String) {
        // registerToken is wrapped in defer so it is called only once the login Completable has
        // completed. Without defer it would run while the chain is built, before login finishes,
        // and a failed login never reaches it.
        runJob {
            loginUseCase.login(login, pass)
                .concatWith(Completable.defer { updateFcmTokenUseCase.registerToken(fcmToken) })
                .applySchedulers(schedulerProvider)
                .subscribe({
                    // Runs only after both login and token registration complete. If registration
                    // fails, the login state is not refreshed and the error branch runs instead.
                    refreshLoginState()
                    uiState.value = LoggedInState(TypeOfAccount.EMAIL_TYPE, login)
                }, { e ->
                    if (e is HttpException) {
                        // Only HTTP errors update the view; any other error is just logged and
                        // leaves uiState unchanged.
                        val errorApiResponse = getErrorApiResponse(e)
                        uiState.value = ErrorMessageState(errorApiResponse.messageRes)
                    }
                    // Every failure is logged, whether or not the view was told about it.
                    logError(
                        "DING>>LoginViewModel",
                        "attemptLogin",
                        e
                    )
                })
        }
    }

    fun loginSocial(
        email: String,
        token: String,
        typeOfAccount: TypeOfAccount,
        timestamp: Long,
        fcmToken: String
    ) {
        runJob {
            // Same chain as login, but the account type is sent as typeOfAccount.value, and
            // LoggedInState reports the given type instead of EMAIL_TYPE.
            loginUseCase.loginWithSocial(email, token, typeOfAccount.value, timestamp)
                .concatWith(Completable.defer { updateFcmTokenUseCase.registerToken(fcmToken) })
                .applySchedulers(schedulerProvider)
                .subscribe({
                    refreshLoginState()
                    uiState.value = LoggedInState(typeOfAccount, email)
                },
                    { error ->
                        if (error is HttpException) {
                            val errorApiResponse =
                                getErrorApiResponse(error)
                            // A 401 becomes SocialRegistrationRequired, which hands back the same
                            // email, token, typeOfAccount.value and timestamp that were sent.
                            // Every other HTTP code shows its message resource.
                            if (errorApiResponse.code == 401) {
                                uiState.value =
                                    SocialRegistrationRequired(
                                        email,
                                        token,
                                        typeOfAccount.value,
                                        timestamp
                                    )
                            } else {
                                uiState.value = ErrorMessageState(errorApiResponse.messageRes)
                            }
                        }
                        logError("DING>>LoginViewModel", "attemptLoginSocial", error)
                    })
        }
    }

     /**
      * typeOfAccount holds the String typeOfAccount.value, while LoggedInState keeps the
      * TypeOfAccount itself.
      */
     class SocialRegistrationRequired(val email: String,
     val token: String,
     val typeOfAccount: String,
     val timestamp: Long) : ViewEvent()

     class ErrorMessageState(val messageRes: Int) : ViewEvent()

     class LoggedInState(val typeOfAccount: TypeOfAccount, val email: String) : ViewEvent()

     object ShowSocialLogin : ViewEvent()

     object ShowLoading : ViewEvent()

     object ShowLoginForm : ViewEvent()

     object ShowSignUp : ViewEvent()

    companion object
}
