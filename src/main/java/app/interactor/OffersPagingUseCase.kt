/*
 * Builds a paged, LiveData-backed list of offers for the given filter parameters. An
 * OfferPageSourceFactory produces the data sources, and createList turns each loaded list of Offer
 * into the display items. The resulting Listing bundles the paged list with the current source's
 * initial and network states.
 */
package app.interactor

import androidx.lifecycle.switchMap
import app.listing.Listing
import app.listing.OfferPageSourceFactory
import app.domain.OfferRepository
import androidx.paging.PagedList
import androidx.paging.toLiveData
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferFilterParams
import pl.zenteno.android.gazetki.obsalix.domain.entity.Offer
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingTag

class OffersPagingUseCase(
    private val offersRepository: OfferRepository
) {
    /**
     * nextLoadSize sets both the page size and the initial load, and the prefetch distance is half
     * of it by integer division: 20 gives 10, 15 gives 7. With placeholders off, Paging rejects a
     * prefetch distance of 0, so a nextLoadSize of 1 fails at build().
     */
    fun createOffersPaging(
        disposables: io.reactivex.disposables.CompositeDisposable,
        filterParams: OfferFilterParams,
        nextLoadSize: Int,
        createList: ((List<Offer>) -> List<Any>)
    ): Listing<Any> {

        val offerPageSourceFactory =
            OfferPageSourceFactory(
                repository = offersRepository,
                compositeDisposable = disposables,
                offerFilterParams = filterParams,
                createList = createList
            )

        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(nextLoadSize)
            .setInitialLoadSizeHint(nextLoadSize)
            .setPrefetchDistance(nextLoadSize / 2)
            .build()

        val livePagedList = offerPageSourceFactory.toLiveData(config)

        // switchMap points both state LiveData at whichever source sourceLiveData currently holds,
        // dropping the previous one.
        val initialState = offerPageSourceFactory.sourceLiveData.switchMap { it.initialState }
        val networkState = offerPageSourceFactory.sourceLiveData.switchMap { it.networkState }

        return Listing(
            pagedList = livePagedList,
            networkState = networkState,
            initialState = initialState
        )

    }
}
