/*
 * Runs either the HMS or the GMS lambda, depending on what MobileServices reports. Because both
 * helpers are inline, the lambdas are inlined at each call site.
 */
package services

import pl.obsalix.msb.core.Implementation
import pl.obsalix.msb.core.MobileServices

object PlatformDispatch {
/**
 * Exactly one lambda runs, chosen by the Implementation that MobileServices.getImplementation() returns.
 */
public inline fun runOnPlatform(hms: () -> Unit, gms: () -> Unit) = MobileServices.getImplementation().run { when (this) {
    Implementation.HMS -> hms()
    Implementation.GMS -> gms()
} }

/**
 * Works like runOnPlatform, but returns the chosen lambda's result.
 */
public inline fun <T> callOnPlatform(hms: () -> T, gms: () -> T): T = MobileServices.getImplementation().run { when (this) {
    Implementation.HMS -> hms()
    Implementation.GMS -> gms()
} }
}
