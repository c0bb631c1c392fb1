package app.interactor

import androidx.lifecycle.switchMap
import app.listing.ContractorOffersDataSourceFactory
import app.listing.Listing
import app.repository.ContractorRepository
import g2.b
import pl.obsalix.msb.maps.model.LatLng
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorOfferType
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorWithFavourite

class ContractorUseCase(
    private val contractorRepository: ContractorRepository,
) {

    fun addFavouriteContractor(contractor: ContractorWithFavourite): ve.a_2 {
        return contractorRepository.addFavouriteContractor(contractor)
    }


    fun getContractorDetails(contractorId: Int): ve.y_2<*> {
        return contractorRepository.getContractorDetails(contractorId)
    }

    fun getContractorOffers(contractorId: Int): ve.y_2<*> {
        return contractorRepository.getContractorOffers(contractorId)
    }

    /**
     * logoImagClass falls back to "C111" when the caller omits it; leafletId may be null.
     */
    fun createContractorsPaging(
        disposables: ye.a_2,
        contractorOfferType: ContractorOfferType,
        leafletId: Int?,
        logoImagClass: String = "C111"
    ): Listing {

        // The same 20 is given to the factory and written again in the config below; change them
        // together.
        val contractorOffersDataSourceFactory =
            ContractorOffersDataSourceFactory(
                contractorRepository,
                contractorOfferType,
                leafletId,
                disposables,
                20,
                logoImagClass
            )

        // Fixed at 20, 20 and 10, matching the blog listing.
        val config = g2.i_2.e_2.a_2()
            .b(false)
            .d(20)
            .c(20)
            .e(10)
            .a()

        val livePagedList = contractorOffersDataSourceFactory.b(config)

        val initialState =
            contractorOffersDataSourceFactory.getSourceLiveData().switchMap { it.initialLoadState }

        // The listing's networkState is taken from appendLoadState of the latest source.
        val networkState =
            contractorOffersDataSourceFactory.getSourceLiveData().switchMap { it.appendLoadState }

        return Listing(
            pagedList = livePagedList,
            networkState = networkState,
            initialState = initialState
        )

    }

    fun getContractorList(): ve.y_2<*> {
        return contractorRepository.getContractorList()
    }

    fun getContractorByCategory(id: Int): ve.y_2<*> {
        return contractorRepository.getContractorByCategory(id)
    }

    /**
     * minLatitude is forwarded as rangeKm and contractorFilterOptionSelectedId as categoryId.
     */
    fun getContractorsNearby(
        minLatitude: Int,
        latLng: LatLng,
        contractorFilterOptionSelectedId: Int,
        limit: Int
    ): ve.y_2<*> {
        return contractorRepository.getContractorsNearby(
            rangeKm = minLatitude,
            latLng = latLng,
            categoryId = contractorFilterOptionSelectedId,
            limit = limit
        )
    }

    fun removeContractor(contractorId: Int): ve.y_2<*> {
        return contractorRepository.removeContractor(contractorId)
    }
}
