package app.service

import android.app.Service

/**
 * Creates the scope of this Service, passing [value] as the scope's source.
 */
fun Service.resolveScope(value: Any? = null): li.a_2 =
    sh.b_2.a(this).b(ci.b_2.a(this), ci.b_2.b(this), value)


/**
 * Finds the service scope, returning null when it doesn't exist (no implicit creation).
 */
fun Service.findScope(): li.a_2? =
    sh.b_2.a(this).e(ci.b_2.a(this))


/**
 * Lazily resolves the service scope (resolveScope when missing).
 */
fun Service.scopeLazy(): Lazy<li.a_2> = lazy { findScope() ?: resolveScope() }
