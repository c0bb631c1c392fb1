/*
 * Abstract hook for attaching suppressed exceptions, creating a Random and exposing a time source
 * that subclasses must supply. The Throwable methods are looked up once by reflection, and the
 * file-level suppression allows access to the stdlib's internal random class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package errors

import kotlin.time.TimeSource as DurationSource
import java.lang.reflect.Method
import kotlin.random.Random
import kotlin.random.FallbackThreadLocalRandom as DefaultRandom

abstract class ErrorSuppressor {

    open fun plusAssign(cause: Throwable, exception: Throwable) {
        // The safe call makes attaching a silent no-op when addSuppressed was not found.
        SuppressedMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    abstract val source: DurationSource

    open fun createRandom(): Random = DefaultRandom()

    // Throwable's suppression methods looked up by reflection; null where the runtime lacks them
    object SuppressedMethods {
        @JvmField
        val addSuppressedMethod: Method?

        @JvmField
        val getSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods
            addSuppressedMethod = methods.firstOrNull {
                it.name == "addSuppressed" && it.parameterTypes.single() == Throwable::class.java
            }
            // Matched by name alone, with no check on its parameters.
            getSuppressedMethod = methods.firstOrNull { it.name == "getSuppressed" }
        }
    }
}
