package services

import pl.obsalix.msb.core.Implementation
import pl.obsalix.msb.core.a_2

/**
 * Exactly one lambda runs, chosen by the Implementation that a_2.a.a() returns.
 */
public inline fun runOnPlatform(hms: () -> Unit, gms: () -> Unit) = a_2.a.a().run { when (this) {
    Implementation.HMS -> hms()
    Implementation.GMS -> gms()
} }

public inline fun <T> callOnPlatform(hms: () -> T, gms: () -> T): T = a_2.a.a().run { when (this) {
    Implementation.HMS -> hms()
    Implementation.GMS -> gms()
} }
