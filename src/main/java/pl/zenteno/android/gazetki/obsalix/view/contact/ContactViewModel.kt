/*
 * Holds the contact screen's state as a single LiveData of ViewEvent and runs the send request.
 * send first emits Loading, then subscribes to contactUseCase.sendContent. A success emits Sent,
 * and a failure emits an ErrorMessage. loadUserEmail emits EmailSent for a logged-in user. Each
 * write replaces the previous event, so an observer that is not active sees only the latest one.
 */
package pl.zenteno.android.gazetki.obsalix.view.contact

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.resources.StringResources
import app.viewmodel2.ErrorMessage
import app.viewmodel2.ScopedViewModel
import app.viewmodel2.ViewEvent
import pl.zenteno.android.gazetki.obsalix.domain.entity.getErrorApiResponse
import retrofit2.HttpException
import rx.SchedulerProvider
import rx.applySchedulers
import app.interactor.ContentUseCase
import app.interactor.UserInteractor
import app.interactor.UserSessionInteractor

class ContactViewModel(
    private val contactUseCase: ContentUseCase,
        private val loginUseCase: UserSessionInteractor,
    private val isUserLogInUseCase: UserInteractor,
        private val schedulerProvider: SchedulerProvider
) : ScopedViewModel() {

    /**
     * Written through value =, which LiveData allows only on the main thread, including the writes
     * from the subscribe callbacks.
     */
    private val _state = MutableLiveData<ViewEvent>()

    val state: LiveData<ViewEvent>
        get() = _state

    fun send(type: String, content: String, email: String?) {
        // Loading is set synchronously before the request starts, so the loader shows even if the
        // request fails at once.
        showLoading()
        runJob {
            sendContact(type, content, email)
        }
    }

    /**
     * Loading is emitted before sending; the success callback emits Sent.
     */
    private fun sendContact(typeContact: String, content: String, email: String?) =
        contactUseCase.sendContent(typeContact, content, email)
            .applySchedulers(schedulerProvider)
            .subscribe(
                { _state.value = Sent },
                { error -> handleError(error) }
            )

    fun loadUserEmail() {
        if (isUserLogInUseCase.isLoggedIn()) {
            // Emits nothing for a guest, which leaves the email field empty. For a logged-in user
            // the field gets the value that getUserUuid returns.
            _state.value = EmailSent(loginUseCase.getUserUuid())
        }
    }

    private fun showLoading() {
        _state.value = Loading
    }

    /**
     * An HttpException shows the API's message; any other error shows the default one.
     */
    private fun handleError(error: Throwable) {
        if (error is HttpException) {
            _state.value = ErrorMessage(getErrorApiResponse(error).messageRes)
        } else {
            _state.value = ErrorMessage(StringResources.error_default_toast)
        }
    }

    /**
     * Loading and Sent carry no data and are singletons. EmailSent is a class because each
     * instance carries its own email.
     */
    object Loading : ViewEvent()
    object Sent : ViewEvent()
    class EmailSent(val email: String) : ViewEvent()
}
