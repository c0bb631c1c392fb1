package s2

import android.os.Bundle

/**
 * Holds the [t2.b_2] behind the [f_2] of an [i_2].
 *
 * Use [a] to obtain an instance of this class.
 */
class h_2 private constructor(
    private val a: t2.b_2
) {

    companion object {
        /**
         * Creates a new instance of [h_2] for the provided [owner].
         */
        @JvmStatic
        fun a(owner: i_2): h_2 =
            b(owner)

        /**
         * Creates a new instance of [h_2] for the provided [owner].
         */
        fun b(owner: i_2): h_2 {
            // The controller gets a callback that adds a b_2 observer to the owner's lifecycle.
            val controller = t2.b_2(owner) { c(owner) }
            return h_2(controller)
        }

        private fun c(owner: i_2) {
            owner.lifecycle.a(b_2(owner))
        }

    }


    /**
     * The [f_2] instance associated with this controller's [i_2].
     */
    val b = f_2(a)

    fun c() {
        a.f()
    }

    fun d(bundle: Bundle?) {
        a.h(bundle)
    }

    fun e(outBundle: Bundle) {
        a.i(outBundle)
    }

}
