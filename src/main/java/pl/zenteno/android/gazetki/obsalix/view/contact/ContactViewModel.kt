package pl.zenteno.android.gazetki.obsalix.view.contact

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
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

    private val _state = MutableLiveData<ViewEvent>()

    val state: LiveData<ViewEvent>
        get() = _state

    fun send(type: String, content: String, email: String?) {
        runJob {
            sendContact(type, content, email)
        }
    }

    /**
     * The success callback emits Loading, so the loader shows only after sendContent completes.
     */
    private fun sendContact(typeContact: String, content: String, email: String?) =
        contactUseCase.sendContent(typeContact, content, email)
            .applySchedulers(schedulerProvider)
            .subscribe(
                { showLoading() },
                { error -> handleError(error) }
            )

    /**
     * The user's UUID is put into the email field, and only for logged-in users. This sets the
     * value synchronously, so it must be called on the main thread.
     */
    fun loadUserEmail() {
        if (isUserLogInUseCase.isLoggedIn()) {
            _state.value = EmailSent(loginUseCase.getUserUuid())
        }
    }

    private fun showLoading() {
        _state.value = Loading
    }

    /**
     * Only HttpException produces a message; any other error leaves the state unchanged.
     */
    private fun handleError(error: Throwable) {
        if (error is HttpException) {
            _state.value = ErrorMessage(getErrorApiResponse(error).messageRes)
        }
    }

    object Loading : ViewEvent()
    class EmailSent(val email: String) : ViewEvent()
}
