/*
 * Exposes paged article search results together with their load and network state. Setting query
 * calls search, which builds a fresh Listing from the use case. Three switchMaps then pull the
 * paged list, networkState and initialState out of that Listing, so observers re-bind whenever the
 * query changes.
 */
package app.search2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.interactor.SearchUseCase
import androidx.paging.PagedList
import app.listing.Listing
import app.network.NetworkState
import pl.zenteno.android.gazetki.obsalix.domain.entity.Article
import app.viewmodel2.ScopedViewModel
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchItemParams
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchKind

class ArticlesSearchViewModel(
    private val searchParams: SearchItemParams,
    private val getSearchResultUseCase: SearchUseCase

) : ScopedViewModel() {
    val query = MutableLiveData<Int>()
    private val searchResult: LiveData<Listing<*>> = query.map { search(it) }
    private val resultsState = searchResult.switchMap { itemsOf(it) }
    /**
     * Holds the Listing's networkState, which getArticles returns.
     */
    private val articles = searchResult.switchMap { errorOf(it) }
    private val loadingState = searchResult.switchMap { loadingOf(it) }


    companion object {
        @Suppress("UNCHECKED_CAST")
        private fun loadingOf(it: Listing<*>) = it.initialState as LiveData<NetworkState>


        @Suppress("UNCHECKED_CAST")
        private fun errorOf(it: Listing<*>) = it.networkState as LiveData<NetworkState>

        @Suppress("UNCHECKED_CAST")
        private fun itemsOf(it: Listing<*>) = it.pagedList as LiveData<PagedList<Article>>

        private fun passThrough(list: List<Any>): List<Any> {
            return list

        }
    }

    fun getSearchResult() = resultsState


    fun getLoadingState() = loadingState

    fun getArticles() = articles

    /**
     * Requests ARTICLES pages of 6 items and passes this view model's jobs as disposables. Items
     * go through passThrough unchanged.
     */
    fun search(query: Int?): Listing<*> {
        return getSearchResultUseCase.createSearchPaging(
            disposables = this.jobs,
            searchParams = searchParams,
            SearchKind.ARTICLES,
            nextLoadSize = 6,
            { passThrough(it) }
        )

    }

    fun clearState() {
    }

    // only emits when the value actually changes
    fun updateQuery(value: Int): Boolean {
        // For example, a first 3 returns true, and a second 3 returns false without re-running
        // search.
        if (query.value == null || query.value != value) {
            query.value = value
            return true
        }
        return false
    }
}
