/*
 * Builds a paged leaflet search feed. A data source factory wraps the repository, a PagedList
 * config is derived from the page size, and the pages plus two load-state streams are bundled into
 * a Listing.
 */
package app.interactor

import androidx.lifecycle.switchMap
import androidx.paging.PagedList
import androidx.paging.toLiveData
import app.listing.LeafletSearchPageSourceFactory
import app.listing.Listing
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import app.domain.LeafletSearchRepository
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletItem
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletSearchParams

class LeafletSearchInteractor ( private val leafletsRepository: LeafletSearchRepository ) {

    fun createSearchPager(disposables: CompositeDisposable, searchParams: LeafletSearchParams, pageSize: Int, createList: (List<LeafletItem>) -> List<Any>): Listing<Any> {

        // The caller's CompositeDisposable and createList go to the factory unchanged, so clearing
        // those disposables remains the caller's job.
        val dataSourceFactory = LeafletSearchPageSourceFactory(leafletsRepository, disposables, searchParams, createList)
        // Prefetch is half a page by integer division: pageSize 20 gives 10, and pageSize 1 gives
        // 0.
        val config = PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(pageSize)
                .setInitialLoadSizeHint(pageSize)
                .setPrefetchDistance(pageSize/2)
                .build()
        val pagedList = dataSourceFactory.toLiveData(config)
        // switchMap follows whichever data source the factory last published, so after an
        // invalidation both state streams come from the new source, not the stale one.
        val liveDataSource = dataSourceFactory.sourceLiveData.switchMap({
            it.networkState
        })
        val initialLoadState = dataSourceFactory.sourceLiveData.switchMap({
            it.initialState
        })
        return Listing (pagedList, liveDataSource, initialLoadState)
    }
}
