package app.service

import android.app.Service
import org.koin.android.ext.android.getKoin
import org.koin.core.component.getScopeId
import org.koin.core.component.getScopeName
import org.koin.core.scope.Scope

/**
 * Creates the scope of this Service, passing [value] as the scope's source.
 */
fun Service.resolveScope(value: Any? = null): Scope =
    getKoin().createScope(getScopeId(), getScopeName(), value)


/**
 * Finds the service scope, returning null when it doesn't exist (no implicit creation).
 */
fun Service.findScope(): Scope? =
    getKoin().getScopeOrNull(getScopeId())


/**
 * Lazily resolves the service scope (resolveScope when missing).
 */
fun Service.scopeLazy(): Lazy<Scope> = lazy { findScope() ?: resolveScope() }
