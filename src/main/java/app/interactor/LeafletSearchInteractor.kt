package app.interactor

import androidx.lifecycle.Transformations
import androidx.paging.PagedList
import androidx.paging.toLiveData
import app.listing.LeafletSearchPageSourceFactory
import app.listing.Listing
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import app.repository.LeafletSearchRepository
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletSearchParams

class LeafletSearchInteractor ( private val leafletsRepository: LeafletSearchRepository ) {

    fun <DatabaseOut : Any> createSearchPager(disposables: CompositeDisposable, searchParams: LeafletSearchParams, pageSize: Int, createList: (List<FilterItemExt>) -> Single<List<DatabaseOut>>): Listing<*> {

        val dataSourceFactory = LeafletSearchPageSourceFactory(leafletsRepository, disposables, searchParams, createList)
        // With placeholders off, the list grows as pages arrive. The first load is one page, and
        // the next page is fetched when half a page remains, e.g. 20 gives 10.
        val config = PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(pageSize)
                .setInitialLoadSizeHint(pageSize)
                .setPrefetchDistance(pageSize/2)
                .build()
        val pagedList = dataSourceFactory.toLiveData(config)
        // switchMap follows the current data source, so state keeps flowing after invalidation
        // creates a new one.
        val liveDataSource = Transformations.switchMap(dataSourceFactory.sourceLiveData, {
            it.getNetworkState()
        })
        val initialLoadState = Transformations.switchMap(dataSourceFactory.sourceLiveData, {
            it.getInitialState()
        })
        return Listing (pagedList, liveDataSource, initialLoadState)
    }
}
