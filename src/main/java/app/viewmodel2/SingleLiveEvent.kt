package app.viewmodel2

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.extras.logWarning
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasObservers()) {
            logWarning(
                "DING>>SingleLiveEvent",
                "Multiple observers registered but only one will be notified of changes."
            )
        }
        // All wrappers share one pending flag, so with several observers only the first wrapper to
        // run receives each value.
        super.observe(owner) { payload ->
            // Deliver each value only once
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(payload)
            }
        }
    }

    override fun setValue(payload: T?) {
        // Set before super.setValue so the flag is already raised when a wrapper checks it.
        pending.set(true)
        super.setValue(payload)
    }

    /**
     * Sends the event from any thread; it reaches the observer on the main thread. Each event is
     * delivered, in order (postValue would keep only the last of those posted before it runs).
     */
    fun postEvent(event: T) {
        android.os.Handler(android.os.Looper.getMainLooper()).post { setValue(event) }
    }

    companion object

}
