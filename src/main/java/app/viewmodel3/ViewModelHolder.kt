/*
 * Pairs a ViewModelStore with an optional saved-state owner; create takes the store from the given
 * store owner.
 */
package app.viewmodel3

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner as StateOwner

internal class ViewModelHolder(
    val store: ViewModelStore,
    val scope: StateOwner?
) {
    companion object Factory {
         fun create(
            storeOwner: ViewModelStoreOwner,
            scope: StateOwner?
        ) = ViewModelHolder(storeOwner.viewModelStore, scope)

    }
}
