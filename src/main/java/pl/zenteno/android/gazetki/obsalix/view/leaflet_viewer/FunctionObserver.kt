package pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Wraps a function as an Observer; two wrappers are equal when they wrap the same function.
class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(o: Any?) {
        function.invoke(o)
    }

    /**
     * Comparing only the wrapped functions lets a new wrapper around the same function match an
     * observer that is already registered.
     */
    override fun equals(other: Any?) = other is Observer<*> && other is FunctionAdapter
            && getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * The hash follows the wrapped function so it stays consistent with equals.
     */
    override fun hashCode() = getFunctionDelegate().hashCode()
}
