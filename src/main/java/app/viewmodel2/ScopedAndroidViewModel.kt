package app.viewmodel2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class ScopedAndroidViewModel(
    app : Application
) : AndroidViewModel(
    app
) {

    val jobs =
        CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        jobs.dispose()
    }

    /**
     * The job lambda runs immediately on the caller's thread, and its result goes to jobs.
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

}
