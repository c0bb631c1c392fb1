package scope.android

import android.content.ComponentCallbacks
import org.koin.core.Koin
import app.factory.KoinManager
import app.util.ContextHolder

/**
 * Returns the container of this component, falling back to the global one.
 */
internal fun ComponentCallbacks.getKoinContext(): Koin {
        // Uses the global container unless this is a ContextHolder with a non-null dispatcher.
        return (this as? ContextHolder)?.dispatcher
                ?: KoinManager.instance.get()
}
