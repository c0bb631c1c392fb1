package app.context

import android.content.Context

/**
 * Told each time ContextHolder gets a context.
 */
interface ContextListener {
    fun onContextAvailable(context: Context)
}
