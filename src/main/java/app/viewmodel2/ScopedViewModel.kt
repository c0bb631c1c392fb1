package app.viewmodel2

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class ScopedViewModel : ViewModel() {

    val jobs =
        CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        jobs.dispose()
    }

    /**
     * Invokes job right away and passes what it returns to jobs.
     */
    protected fun runJob(
        job: () -> Disposable
    ) {
        jobs.add(
            job()
        )
    }

    /**
     * The same container as jobs, under the name some view models use.
     */
    val compositeDisposable: CompositeDisposable
        get() = jobs

    // The view models name the same "run it now and keep it until onCleared" call differently.
    protected fun subscribe(job: () -> Disposable) = runJob(job)

    protected fun addDisposable(job: () -> Disposable) = runJob(job)

    protected fun launch(job: () -> Disposable) = runJob(job)

    protected fun launchWrapper(job: () -> Disposable) = runJob(job)

    /**
     * Loads the view model's data again; view models that can reload override it.
     */
    open fun refresh() {
    }

    open fun retry() = refresh()

    open fun refreshSearch() = refresh()

}
