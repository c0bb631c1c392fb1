package s2

import android.view.View

/**
 * Stores the owner as this view's tag under that key; null clears it.
 */
fun View.a(savedStateOwner: i_2?) = setTag(
    a_2.view_tree_saved_state_registry_owner, savedStateOwner)
