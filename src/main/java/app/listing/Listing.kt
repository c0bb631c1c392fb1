/*
 * Bundles a paged list with LiveData for later-page and first-page load states.
 */
package app.listing

import androidx.lifecycle.LiveData

data class Listing<out Any>(
        val pagedList: LiveData<*>,
        val networkState: LiveData<*>,
        val initialState: LiveData<*>
)
