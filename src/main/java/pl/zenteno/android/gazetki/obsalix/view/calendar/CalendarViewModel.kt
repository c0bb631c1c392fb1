/*
 * Fetches the calendar through CalendarInteractor and publishes the outcome on a single LiveData
 * of ViewEvent: LoadedItems on success and ErrorMessage on failure. load hands the RxJava
 * subscription to runJob, refresh simply repeats load, and each new result overwrites the previous
 * value.
 */
package pl.zenteno.android.gazetki.obsalix.view.calendar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.interactor.CalendarInteractor
import pl.zenteno.android.gazetki.obsalix.domain.entity.ErrorResponseParser
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingSunday
import retrofit2.HttpException
import rx.SchedulerProvider
import rx.applySchedulers
import app.resources.StringResources
import app.viewmodel2.ErrorMessage
import app.viewmodel2.ScopedViewModel
import app.viewmodel2.ViewEvent

class CalendarViewModel(
    private val getCalendarUseCase: CalendarInteractor,
    private val schedulerProvider: SchedulerProvider
): ScopedViewModel() {
    /**
     * The mutable holder stays private, and observers only get the read-only items view.
     */
    private val _items = MutableLiveData<ViewEvent>()
    val items: LiveData<ViewEvent>
        get() = _items

    class LoadedItems(val items: List<ShoppingSunday>): ViewEvent()

    /**
     * Both callbacks use setValue, which throws off the main thread, so the schedulers applied
     * here must deliver results on the main thread.
     */
    fun load() = runJob {
        getCalendarUseCase
            .getCalendar()
            .applySchedulers(schedulerProvider)
            .subscribe(
                { onItemsLoaded(it) },
                { onLoadError(it) }
            )
    }
    override fun refresh() = load()

    /**
     * An HTTP error emits the API's message; any other failure emits the default one.
     */
    private fun onLoadError(e: Throwable) {
        if (e is HttpException) {
            // The HttpException is parsed into an API error, and that error's string resource is
            // emitted instead of the default one.
            val apiError = ErrorResponseParser.getErrorApiResponse(e)
            _items.setValue(ErrorMessage(apiError.messageRes))
        } else {
            _items.setValue(ErrorMessage(StringResources.error_default_toast))
        }
    }

    private fun onItemsLoaded(items: List<ShoppingSunday>) {
        _items.setValue(LoadedItems(items))
    }
}
