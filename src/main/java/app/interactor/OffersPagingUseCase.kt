package app.interactor

import androidx.lifecycle.switchMap
import app.listing.Listing
import app.listing.OfferPageSourceFactory
import app.repository.OfferRepository
import g2.b
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferFilterParams
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferFull
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingTag

/**
 * Builds a paged listing whose states track the latest source created by the factory.
 */
class OffersPagingUseCase(
    private val offersRepository: OfferRepository
) {
    fun createOffersPaging(
        disposables: ye.a_2,
        filterParams: OfferFilterParams,
        nextLoadSize: Int,
        createList: ((List<ShoppingTag>) -> List<OfferFull>)
    ): Listing {

        // The caller's disposables and createList are handed to the factory; this class keeps no
        // reference to them.
        val offerPageSourceFactory =
            OfferPageSourceFactory(
                offersRepository = offersRepository,
                disposables = disposables,
                sortParams = filterParams,
                createOfferList = createList
            )

        // Both counts use nextLoadSize and the third is half of it, truncated: 20 gives 20, 20,
        // 10; 15 gives 15, 15, 7.
        val config = g2.i_2.e_2.a_2()
            .b(false)
            .c(nextLoadSize)
            .d(nextLoadSize)
            .e(nextLoadSize / 2)
            .a()

        val livePagedList = offerPageSourceFactory.b(config)

        // switchMap follows whichever source is current, so both states come from the same, most
        // recent source.
        val initialState = offerPageSourceFactory.getSourceLiveData().switchMap { it.initialState }
        val networkState = offerPageSourceFactory.getSourceLiveData().switchMap { it.networkState }

        return Listing(
            pagedList = livePagedList,
            networkState = networkState,
            initialState = initialState
        )

    }
}
