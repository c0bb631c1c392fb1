/*
 * Drives the splash screen as a chain of Rx steps that ends by posting one routing event to state.
 * Creation builds notification channels, copies the login flag and score into UserLoginData on the
 * io scheduler, and posts Loading. routeOnStart either links an anonymous account with a random id
 * and messaging token, or, when one is linked, calls unlinkAccount and falls back to logout and
 * anonymous linking if that fails. Both paths run checkNetworkAndRefresh, subscribeSetLocale and
 * checkAppVersion in turn, the last posting UpToDate or a login-based event.
 */
package pl.zenteno.android.gazetki.obsalix.view.splash

import android.app.Application
import androidx.lifecycle.LiveData
import app.extras.logError
import app.extras.logWarning
import app.interactor.AppVersionUseCase
import app.interactor.ContractorUseCase
import app.interactor.LocaleInteractor
import app.interactor.LogoutInteractor
import app.interactor.UserAccountUseCase
import app.interactor.UserInteractor
import app.interactor.UserSessionInteractor
import app.logging.AppLog as AppLogger
import messaging.bridge.CloudMessagingBridge
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorWithFavourite
import pl.zenteno.android.gazetki.obsalix.domain.entity.UserLoginData
import app.push.createChannels
import retrofit2.HttpException
import rx.SchedulerProvider
import rx.applyCompletable
import rx.applySingle
import app.viewmodel2.ErrorMessage
import app.viewmodel2.ScopedAndroidViewModel
import app.viewmodel2.SingleLiveEvent
import app.viewmodel2.ViewEvent
import io.reactivex.Completable
import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools
import pl.zenteno.android.gazetki.obsalix.domain.entity.getErrorApiResponse
import java.util.UUID

/**
 * [SplashViewModel] with Android [Application] instance,
 * use case subscriptions etc.
 */
class SplashViewModel(
    application: Application,
    private val getEditableStringsUseCase: LocaleInteractor,
    private val getAuthorizationUseCase: UserAccountUseCase,
    private val isUserLogInUseCase: UserInteractor,
    private val getLoginUseCase: UserSessionInteractor,
    private val logoutUseCase: LogoutInteractor,
    private val contractorsUseCase: ContractorUseCase,
    private val appVersionUseCase: AppVersionUseCase,
    private val schedulerProvider: SchedulerProvider,
) : ScopedAndroidViewModel(application), KoinComponent {

    /**
     * View events delivered through state; ContractorLoaded and ErrorState carry a payload, while
     * the rest are singletons compared by identity.
     */
    object Loading : ViewEvent()
    object UpToDate : ViewEvent()
    object LoggedIn : ViewEvent()
    object NotLoggedIn : ViewEvent()
    object Unauthorized : ViewEvent()
    class ContractorLoaded(val contractor: ContractorWithFavourite) : ViewEvent()
    class ErrorState(val t: Throwable) : ViewEvent()

    /**
     * Mutable only inside this class; getState hands the view the read-only LiveData type, and
     * every step below reports by assigning its value.
     */
    private val state = SingleLiveEvent<ViewEvent>()

    fun getState(): LiveData<ViewEvent> = state

    // Resolved lazily from the root scope of the dependency container
    private val userLoginData: UserLoginData by lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().get<UserLoginData>(UserLoginData::class, null, null)
    }

    /**
     * Defaults to "en"; set it before checkNetworkAndRefresh, since both loadSettings and
     * changeLocale read it.
     */
    var locale: String = "en"

    init {
        // Channel creation comes first, then the login snapshot; both actions run on the io
        // scheduler, so init returns before they finish.
        subscribe {
            Completable.fromAction {
                createChannels(getApplication())
            }
                .andThen(Completable.fromAction {
                    // The flag and, only when logged in, the score are copied into userLoginData
                    // before clearUserData runs.
                    val logIn = isUserLogInUseCase.isLoggedIn()
                    userLoginData.isLogIn = logIn
                    if (logIn) {
                        val userScore = isUserLogInUseCase.getUserScore()
                        userLoginData.userId = userScore
                    }
                    getLoginUseCase.clearUserData()
                    getLoginUseCase.setNotificationsEnabled(true)
                })
                .subscribeOn(schedulerProvider.io())
                .subscribe({ }, { })
        }
        // Set synchronously in init, so Loading is the state's value as soon as the view model
        // exists.
        state.value = Loading
    }

    /*
     * Check AppVersion and route to next activity
     */
    fun checkAppVersion() {
        subscribe {
            appVersionUseCase.getAppVersion()
                .applySingle(schedulerProvider)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    // A true result posts UpToDate and ends the chain here; otherwise routing
                    // falls to the session checks.
                    if (isUpdateRequired(it.version)) {
                        state.value = UpToDate
                    } else {
                        routeByLoginState()
                    }
                }, { e ->
                    if (e is HttpException) {
                        state.value = ErrorState(e)
                        logWarning("DING>>SplashViewModel", "error updateUserToken, $e")
                    }
                })
        }
    }

    /*
     * Fetch data and route to next activity
     */
    fun loadContractor(contractorId: Int) {
        subscribe {
            contractorsUseCase.getContractorOffers(contractorId)
                .applySingle(schedulerProvider)
                .subscribe({
                    // The result is cast to ContractorWithFavourite; this request does not
                    // continue the routing chain.
                    state.value = ContractorLoaded(it as ContractorWithFavourite)
                }, { e ->
                    if (e is HttpException) {
                        // The HTTP error body is turned into a message resource and posted as
                        // ErrorMessage rather than ErrorState; other errors are dropped.
                        val error = getErrorApiResponse(e)
                        state.value = ErrorMessage(error.messageRes)
                    }
                })
        }
    }

    /**
     * Simple check comparing the app version strings with the dots removed
     */
    internal fun isUpdateRequired(appVersion: String): Boolean {
        // Dots and non-digits are stripped and the digit strings compared as text, not as numbers;
        // true only when the given version sorts after 1632. Example: "1.7.0" gives "170", and
        // "1632" is less at the second character, so true; "1.6.32" itself gives false.
        val minAppVersionToCompare =
            "1.6.32".replace(".", "").replace("[^0-9.]".toRegex(), "")
        val currentVersion = appVersion.replace(".", "").replace("[^0-9.]".toRegex(), "")
        return minAppVersionToCompare.compareTo(currentVersion) < 0
    }

    /*
     * Fetch data and route to next activity
     */
    fun checkNetworkAndRefresh() {
        // Check if network is available
        val networkCheckCompletable = Completable.create { emitter ->
            val connectivityManager = getApplication<Application>().getSystemService(
                android.content.Context.CONNECTIVITY_SERVICE
            ) as android.net.ConnectivityManager
            // Only the presence of an active network is checked, not whether it can reach the
            // server; with none, the chain fails before the settings Completable is subscribed.
            val activeNetwork = connectivityManager.activeNetwork
            if (activeNetwork != null) {
                emitter.onComplete()
            } else {
                emitter.onError(Exception("No network available"))
            }
        }
        subscribe {
            // loadSettings(locale) is called while the chain is built, so locale is read now; its
            // Completable is subscribed only after the network check completes.
            networkCheckCompletable
                .andThen(getEditableStringsUseCase.loadSettings(locale))
                .applyCompletable(schedulerProvider)
                .subscribe({
                    // Settings are loaded, so the locale change runs next.
                    subscribeSetLocale()
                }, { e ->
                    logError("DING>>SplashViewModel", "onRefresh error", e)
                    // Covers both the no-network error and a loadSettings failure.
                    state.value = ErrorState(e)
                })
        }
    }

    /*
     * Apply the locale, then check the app version
     */
    internal fun subscribeSetLocale() {
        subscribe {
            // Reads locale again at this point, so a change made since loadSettings is applied
            // here.
            getLoginUseCase.changeLocale(locale)
                .applyCompletable(schedulerProvider)
                .subscribe({
                    // The version check runs only once the locale change has completed.
                    checkAppVersion()
                }, { e ->
                    logError("DING>>SplashViewModel", "onSetLocale error", e)
                    state.value = ErrorState(e)
                })
        }
    }

    fun routeOnStart() {
        // No linked account means an anonymous link is created; a linked one goes through the
        // unlink path first.
        if (!getAuthorizationUseCase.isAccountLinked()) {
            signInAnonymouslyWhenOnline()
        } else {
            startTokenRefresh()
        }
    }

    fun signInAnonymouslyWhenOnline() {
        // Linking is started from the fetchToken callback, and getToken is read there.
        CloudMessagingBridge.fetchToken(getApplication()) {
            compositeDisposable.add(
                getAuthorizationUseCase.linkAccount(
                    UUID.randomUUID().toString(),
                    CloudMessagingBridge.getToken()
                )
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe({
                        // Success joins the common chain of network check, locale and version.
                        checkNetworkAndRefresh()
                    }, { t ->
                        state.value = ErrorState(t)
                        logWarning("DING>>SplashViewModel", "error signInAnonymous, $t")
                    })
            )
        }
    }

    fun routeByLoginState() {
        // An inactive session wins over the notifications check, so NotLoggedIn is posted even
        // when notifications are off.
        if (!getLoginUseCase.isSessionActive()) {
            state.value = NotLoggedIn
        } else if (!getLoginUseCase.isNotificationsEnabled()) {
            state.value = Unauthorized
        } else {
            state.value = LoggedIn
        }
    }

    fun startTokenRefresh() {
        subscribe {
            // On success the refresh chain continues; on failure the logout and anonymous-link
            // fallback starts from doOnError.
            getAuthorizationUseCase.unlinkAccount()
                .doOnComplete {
                    AppLogger.log("JWT token update completed")
                    checkNetworkAndRefresh()
                }
                .doOnError { error ->
                    AppLogger.log("JWT token update error $error, proceeding to logout and anonymous sign in")
                    // This logout chain is subscribed on its own, outside the subscribe wrapper
                    // used elsewhere.
                    logoutUseCase.logout()
                        .doOnComplete {
                            AppLogger.log("Logout successfully")
                        }
                        .doOnError {
                            AppLogger.log("Logout error $it")
                        }
                        .onErrorComplete()
                        .subscribe {
                            signInAnonymouslyWhenOnline()  // Proceed with anonymous sign in
                        }
                }
                .applyCompletable(schedulerProvider)
                .subscribe({
                    // Both handlers only log, since doOnComplete and doOnError have already
                    // started the next step.
                    AppLogger.log("DING>>SplashViewModel onUpdateUserToken success (already handled)")
                }, { e ->
                    AppLogger.log("DING>>SplashViewModel onUpdateUserToken error $e, (already handled)")
                })
        }
    }

    companion object
}
