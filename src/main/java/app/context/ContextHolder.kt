/*
 * Holds an optional context and notifies listeners each time one is set, calling a new listener at
 * once if a context is already held.
 */
package app.context

import android.content.Context
import java.util.concurrent.CopyOnWriteArraySet

class ContextHolder {
    @Volatile
    private var context: Context? = null
    /**
     * Iteration runs over a snapshot, so adding or removing listeners during a callback is
     * allowed; duplicates are ignored.
     */
    private val listeners: MutableSet<ContextListener> = CopyOnWriteArraySet()

    fun addListener(listener: ContextListener) {
        // Reads the volatile field once, so the check and the callback use the same context.
        val ctx = context
        if (ctx != null) {
            listener.onContextAvailable(ctx)
        }
        listeners.add(listener)
    }

    fun clear() {
        context = null
    }

    fun setContext(context: Context) {
        this.context = context
        listeners.forEach {
            it.onContextAvailable(context)
        }
    }

    fun getContext(): Context? = context

    fun removeListener(listener: ContextListener) {
        this.listeners.remove(listener)
    }
}
