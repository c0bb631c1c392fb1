@file:OptIn(KoinInternalApi::class)

package scope.android

import android.content.ComponentCallbacks
import app.factory.KoinManager
import org.koin.core.annotation.KoinInternalApi
import org.koin.android.scope.AndroidScopeComponent as ScopeOwner
import org.koin.core.scope.Scope as KoinScope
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
