package app.logging

abstract class AppLog private constructor() {

    companion object {

        private var enabled = false

        /**
         * Dropped unless initEnabled turned logging on; errors and fatal messages ignore this
         * flag.
         */
        fun logDebug(message: String, vararg args: Any?) {
            if (enabled) {
                en.a_2.a.a(message, *args)
            }
        }

        fun logError(e: Throwable?, s: String? = null, vararg args: Any?) {
            en.a_2.a.e(e, s, *args)
        }

        fun logException(e: Throwable?, vararg args: Any?) {
            logError(e, null, *args)
        }

        fun initEnabled(rodo: Boolean) {
            // A true argument wins; otherwise the debug.rodo property decides, defaulting to
            // false.
            val computedValue = if (rodo) true else SystemProps.getBoolean("debug.rodo", false)
            enabled = computedValue
        }


        fun logFatal(message: String, vararg args: Any?) {
            en.a_2.a.q(message, *args)
        }

    }

}
