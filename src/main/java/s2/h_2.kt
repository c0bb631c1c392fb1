@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package s2

import android.os.Bundle
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Holds the [t2.b_2] behind the [f_2] of an [i_2].
 *
 * Use [a] to obtain an instance of this class.
 */
class h_2 private constructor(
    private val a: SavedStateRegistryController
) {

    companion object {
        /**
         * Creates a new instance of [h_2] for the provided [owner].
         */
        @JvmStatic
        fun a(owner: SavedStateRegistryOwner): h_2 =
            b(owner)

        /**
         * Creates a new instance of [h_2] for the provided [owner].
         */
        fun b(owner: SavedStateRegistryOwner): h_2 {
            // The controller gets a callback that adds a b_2 observer to the owner's lifecycle.
            val controller = SavedStateRegistryController.create(owner)
            return h_2(controller)
        }

        private fun c(owner: SavedStateRegistryOwner) {
            owner.lifecycle.addObserver(Recreator(owner))
        }

    }


    /**
     * The [f_2] instance associated with this controller's [i_2].
     */
    val b = a.savedStateRegistry

    fun c() {
        a.performAttach()
    }

    fun d(bundle: Bundle?) {
        a.performRestore(bundle)
    }

    fun e(outBundle: Bundle) {
        a.performSave(outBundle)
    }

}
