/*
 * Sends a password change through the user session interactor and reports the outcome to the
 * activity as view events, success or a parsed HTTP error message.
 */
package pl.zenteno.android.gazetki.obsalix.view.authorization.change_password

import androidx.lifecycle.LiveData
import app.interactor.UserSessionInteractor
import app.viewmodel2.ErrorMessage
import app.viewmodel2.ScopedViewModel
import app.viewmodel2.SingleLiveEvent
import app.viewmodel2.ViewEvent
import rx.RxSchedulers
import rx.SchedulerProvider
import pl.zenteno.android.gazetki.obsalix.domain.entity.ErrorResponseParser
import retrofit2.HttpException
import io.reactivex.disposables.Disposable

class ChangePasswordViewModel(
        private val loginUseCase: UserSessionInteractor,
        private val schedulerProvider: SchedulerProvider
) : ScopedViewModel() {

    /**
     * Kept private and exposed read-only as result, so only this class can post events.
     */
    private val resultLiveData = SingleLiveEvent<ViewEvent>()
    val result: LiveData<ViewEvent>
        get() = resultLiveData


    fun changePassword(oldPass: String, newPass: String) {
        runJob { login(oldPass,newPass) }
    }

    /**
     * RxSchedulers applies the injected scheduler provider. On completion Success is posted,
     * failures go to handleError, and the returned Disposable is handed to runJob.
     */
    private fun login(oldPass: String, newPass: String): Disposable {
        return RxSchedulers.applySchedulers(loginUseCase.changePassword(oldPass,newPass), schedulerProvider)
                .subscribe(::showLoading ,::handleError)
    }

    private fun showLoading() {
        // Posts Success, not Loading, and the activity finishes when it receives it.
        resultLiveData.value = Success
    }

    /**
     * Loading is declared here, but no code in this class ever posts it.
     */
    object Loading : ViewEvent()
    object Success : ViewEvent()

    private fun handleError(e: Throwable) {
        /**
         * Only HTTP errors are parsed into a message; any other throwable posts nothing, so the
         * screen stays open without feedback.
         */
        if (e is HttpException) {
            val error = ErrorResponseParser.getErrorApiResponse(e)
            resultLiveData.value = ErrorMessage(error.messageRes)
        }
    }
}
