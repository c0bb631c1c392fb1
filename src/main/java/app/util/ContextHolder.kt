/*
 * Gives implementers a dispatcher property that returns the Koin instance from the default global
 * context.
 */
package app.util

import org.koin.core.Koin as Container
import org.koin.mp.KoinPlatformTools as PlatformTools

interface ContextHolder {
    val dispatcher: Container
        get() = PlatformTools.defaultContext().get()
}
