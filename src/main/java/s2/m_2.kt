/*
 * Stores the given owner, or null, in the view's saved-state owner tag.
 */
package s2

import android.view.View
import androidx.savedstate.R
import androidx.savedstate.SavedStateRegistryOwner

fun View.a(savedStateOwner: SavedStateRegistryOwner?) = setTag(
    R.id.view_tree_saved_state_registry_owner, savedStateOwner)
