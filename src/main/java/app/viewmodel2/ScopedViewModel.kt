package app.viewmodel2

import androidx.lifecycle.ViewModel
import ye.a_2
import ye.b_2

abstract class ScopedViewModel : ViewModel() {

    val jobs =
        a_2()

    override fun onCleared() {
        super.onCleared()
        jobs.d()
    }

    /**
     * Invokes job right away and passes what it returns to jobs.
     */
    protected fun runJob(
        job: () -> b_2
    ) {
        jobs.b(
            job()
        )
    }

}
