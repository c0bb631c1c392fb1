package scope.android

import android.content.ComponentCallbacks
import app.core.Koin
import app.factory.KoinManager
import app.scope.KoinScope
import app.service.ScopeOwner
import app.util.ContextHolder

/**
 * Returns the scope of this component, falling back to the root scope.
 */
fun ComponentCallbacks.getKoinScope(): KoinScope {
        // Tries the component's own scope, then its holder's root scope, then the global root
        // scope.
        return (this as? ScopeOwner)?.scope
                ?: (this as? ContextHolder)?.dispatcher?.scopeRegistry?.rootScope
                ?: KoinManager.instance.get().scopeRegistry.rootScope
}
