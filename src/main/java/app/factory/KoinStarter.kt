/*
 * Starts Koin through the platform default context instead of KoinManager, and returns its
 * KoinApplication.
 */
package app.factory

import org.koin.core.KoinApplication
import org.koin.mp.KoinPlatformTools

fun startKoin(
    appDeclaration: (KoinApplication) -> Unit
): KoinApplication {
    val factory = KoinPlatformTools.defaultContext().startKoin(appDeclaration)
    return factory
}
