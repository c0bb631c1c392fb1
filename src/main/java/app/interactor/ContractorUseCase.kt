/*
 * Gathers contractor operations over one ContractorRepository: favourites, details, lists by
 * category or location, and a paged offer listing. Most methods return the repository's Rx stream
 * unchanged. createContractorsPaging instead builds a LiveData PagedList from a
 * ContractorOffersDataSourceFactory and exposes the current data source's load states through
 * switchMap. getContractorDetails and getContractorOffers both call getContractor with the same
 * id, so they yield the same stream.
 */
package app.interactor

import androidx.lifecycle.switchMap
import app.listing.ContractorOffersDataSourceFactory
import app.listing.Listing
import app.domain.ContractorRepository
import androidx.paging.PagedList
import androidx.paging.toLiveData
import pl.obsalix.msb.maps.model.LatLng
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorOfferType
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorWithFavourite
import pl.zenteno.android.gazetki.obsalix.domain.entity.GeoPoint
import pl.zenteno.android.gazetki.obsalix.domain.entity.Store

class ContractorUseCase(
    private val contractorRepository: ContractorRepository,
) {

    fun addFavouriteContractor(contractor: ContractorWithFavourite): io.reactivex.Completable {
        return contractorRepository.setContractorFavourite(contractor)
    }


    fun getContractorDetails(contractorId: Int): io.reactivex.Single<ContractorWithFavourite> {
        return contractorRepository.getContractor(contractorId)
    }

    fun getContractorOffers(contractorId: Int): io.reactivex.Single<ContractorWithFavourite> {
        return contractorRepository.getContractor(contractorId)
    }

    /**
     * leafletId may be null and is forwarded unchanged with the offer type and a page size of 20;
     * logoImagClass defaults to "C111".
     */
    fun createContractorsPaging(
        disposables: io.reactivex.disposables.CompositeDisposable,
        contractorOfferType: ContractorOfferType,
        leafletId: Int?,
        logoImagClass: String = "C111"
    ): Listing<Any> {

        val contractorOffersDataSourceFactory =
            ContractorOffersDataSourceFactory(
                contractorRepository,
                contractorOfferType,
                leafletId,
                disposables,
                20,
                logoImagClass
            )

        // Each page holds 20 items with no placeholders. A prefetch distance of 10 means the next
        // page is requested when 10 or fewer loaded items remain past the visible position.
        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setInitialLoadSizeHint(20)
            .setPageSize(20)
            .setPrefetchDistance(10)
            .build()

        val livePagedList = contractorOffersDataSourceFactory.toLiveData(config)

        // initialLoadState becomes the Listing's initialState and appendLoadState its
        // networkState. switchMap keeps both tied to whichever source sourceLiveData holds now.
        val initialState =
            contractorOffersDataSourceFactory.sourceLiveData.switchMap { it.initialLoadState }

        val networkState =
            contractorOffersDataSourceFactory.sourceLiveData.switchMap { it.appendLoadState }

        return Listing(
            pagedList = livePagedList,
            networkState = networkState,
            initialState = initialState
        )

    }

    /**
     * Returns the result of getGeoPoints, which is typed as a list of ContractorWithFavourite.
     */
    fun getContractorList(): io.reactivex.Single<List<ContractorWithFavourite>> {
        return contractorRepository.getGeoPoints()
    }

    fun getContractorByCategory(id: Int): io.reactivex.Single<List<GeoPoint>> {
        return contractorRepository.getContractors(id)
    }

    /**
     * All four arguments go to getNearbyStores in the same order.
     */
    fun getContractorsNearby(
        minLatitude: Int,
        latLng: LatLng,
        contractorFilterOptionSelectedId: Int,
        limit: Int
    ): io.reactivex.Single<List<Store>> {
        return contractorRepository.getNearbyStores(
            minLatitude,
            latLng,
            contractorFilterOptionSelectedId,
            limit
        )
    }

    /**
     * Emits the Boolean that hasContractors produces for the given id.
     */
    fun removeContractor(contractorId: Int): io.reactivex.Single<Boolean> {
        return contractorRepository.hasContractors(contractorId)
    }
}
