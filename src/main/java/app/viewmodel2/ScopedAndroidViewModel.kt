package app.viewmodel2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import ye.a_2
import ye.b_2

abstract class ScopedAndroidViewModel(
    app : Application
) : AndroidViewModel(
    app
) {

    val jobs =
        a_2()

    override fun onCleared() {
        super.onCleared()
        jobs.d()
    }

    /**
     * The job lambda runs immediately on the caller's thread, and its result goes to jobs.
     */
    protected fun runJob(
        job: () -> b_2
    ) {
        jobs.b(
            job()
        )
    }

}
