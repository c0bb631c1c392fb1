/*
 * Static logging front end over Timber. Debug output, and the Tagged debug, info and verbose
 * output, appear only while the enabled flag is set. Warnings, errors and wtf messages are always
 * forwarded. setup plants a ThreadPrefixTree and sets the flag; Timber drops messages until a tree
 * is planted.
 */
package app.logging

import timber.log.Timber

/**
 * The private constructor blocks instances; all use goes through the companion and Tagged.
 */
abstract class AppLog private constructor() {

    companion object {

        /**
         * Stays false, dropping debug output, until initEnabled runs.
         */
        private var enabled = false

        fun logDebug(message: String, vararg args: Any?) {
            if (enabled) {
                Timber.d(message, *args)
            }
        }

        fun logError(e: Throwable?, s: String? = null, vararg args: Any?) {
            Timber.e(e, s, *args)
        }

        fun logException(e: Throwable?, vararg args: Any?) {
            // Passes a null message, so only the throwable and args reach Timber.
            logError(e, null, *args)
        }

        fun initEnabled(rodo: Boolean) {
            // rodo=true forces logging on; otherwise the "debug.rodo" property read through
            // SystemProps decides, with false as its default.
            val computedValue = if (rodo) true else SystemProps.getBoolean("debug.rodo", false)
            enabled = computedValue
        }


        fun logFatal(message: String, vararg args: Any?) {
            Timber.wtf(message, *args)
        }

        /**
         * Plants the thread-prefixing tree and reads the debug switch.
         */
        fun setup() {
            Timber.plant(ThreadPrefixTree())
            // Passing false leaves the property as the only switch.
            initEnabled(false)
        }

        fun log(message: String) = logDebug(message)

        fun debug(message: String) = logDebug(message)

        fun warn(message: String) {
            Timber.w(message)
        }

        fun error(message: String) {
            logError(null, message)
        }

        fun tag(tag: String): Tagged = Tagged(tag)

    }

    /**
     * Logs under one tag; debug, info and verbose messages are dropped unless logging is enabled.
     */
    class Tagged(private val tag: String) {
        fun debug(t: Throwable?, message: String) {
            // Timber.tag applies only to the next log call, so the tag is set right before each
            // call.
            if (enabled) Timber.tag(tag).d(t, message)
        }

        fun info(t: Throwable?, message: String) {
            if (enabled) Timber.tag(tag).i(t, message)
        }

        fun verbose(t: Throwable?, message: String) {
            if (enabled) Timber.tag(tag).v(t, message)
        }

        fun warning(t: Throwable?, message: String) {
            Timber.tag(tag).w(t, message)
        }

        fun error(t: Throwable?, message: String) {
            Timber.tag(tag).e(t, message)
        }
    }

}
