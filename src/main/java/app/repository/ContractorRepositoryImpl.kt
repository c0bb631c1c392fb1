/*
 * Connects contractor and store use cases to a remote API service and a local store, turning
 * entities into domain models on the way out. Each remote call reads the user's token, and some
 * also read the user's city, from the user repository at the moment the call is made. Favourite
 * changes go to both the API and the local store at once, while geo points, contractor listing and
 * presence checks read only the local store.
 */
package app.repository

import androidx.lifecycle.LiveData
import app.data.model.ContractorEntity
import app.data.model.StoreEntity
import app.domain.ContractorRepository
import app.domain.UserRepository
import app.entity.ContractorWithFavouriteEntity
import app.entity.GeoPointEntity
import app.repository2.LocalStore
import pl.obsalix.msb.maps.model.LatLng
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorOfferType
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorWithFavourite
import pl.zenteno.android.gazetki.obsalix.domain.entity.GeoPoint
import pl.zenteno.android.gazetki.obsalix.domain.entity.Store
import pl.zenteno.android.gazetki.obsalix.domain.repository.FavouritesGetType
import io.reactivex.Completable
import io.reactivex.Single
import app.api.ApiService

class ContractorRepositoryImpl(
    private val apiDataSource: ApiService,
    private val localDataSource: LocalStore,
    private val userRepository: UserRepository
) : ContractorRepository {

    /**
     * Same local call as saveContractors, but given an empty list.
     */
    override fun clearContractors(): Completable {
        return localDataSource.deleteAll(emptyList())
    }

    override fun observeContractors(): LiveData<List<ContractorEntity>> {
        return localDataSource.getState()
    }

    /**
     * Reads from the local store, not the API, mapping each entity through
     * ContractorWithFavourite.from.
     */
    override fun getGeoPoints(): Single<List<ContractorWithFavourite>> {
        return localDataSource.observeAll().map {
            it.toContractorList()
        }
    }

    override fun getContractor(id: Int): Single<ContractorWithFavourite> {
        // The token is read once per call, when the Single is built rather than when it is
        // subscribed.
        return apiDataSource.getContractor(userRepository.getToken(), id).map {
            it.contractorWithFavouriteFromEntity()
        }
    }

    override fun getContractors(id: Int): Single<List<GeoPoint>> {
        return apiDataSource.getAllStores(
            userRepository.getToken(),
            id
        ).map {
            it.geoPointsFromEntities()
        }
    }

    /**
     * The arguments follow the getStores order used in getNearbyStores: min and max are both 1,
     * and the id goes in the limit position.
     */
    override fun getStores(id: Int): Single<List<Store>> {
        // Fixed coordinates are used here instead of the user's city
        return apiDataSource.getStores(
            userRepository.getToken(),
            52.05959,
            19.19969,
            1,
            1,
            id
        ).map { it.storesFromEntities() }
    }

    /**
     * mergeWith subscribes the API update and the local write side by side; the result completes
     * only when both finish, and an error from either fails it. The API identifies the contractor
     * by name.
     */
    override fun setContractorFavourite(contractorWithFavourite: ContractorWithFavourite): Completable {
        return apiDataSource.updateFavourite(
            userRepository.getToken(),
            FavouritesGetType.CONTRACTORS_TYPE.value,
            contractorWithFavourite.contractor.name,
            contractorWithFavourite.isFavourite
        ).mergeWith(
            localDataSource.setAlarmEnabled(
                contractorWithFavourite.isFavourite,
                ContractorEntity.from(contractorWithFavourite.contractor)
            )
        )
    }

    override fun getContractorOffers(
        type: ContractorOfferType?,
        categoryId: Int?,
        page: Int,
        pageSize: Int,
        logoImageClass: String
    ): Single<List<ContractorWithFavourite>> {
        // A missing city sends 0.0 for both coordinates, and a null type falls back to
        // ContractorOfferType.ALL.
        val currentCity = userRepository.getCity()
        val accessToken = userRepository.getToken()
        val selectedScatalog = type?.value ?: ContractorOfferType.ALL.value
        return apiDataSource.getContractors(
            accessToken,
            selectedScatalog,
            categoryId,
            logoImageClass,
            page,
            pageSize,
            currentCity?.lat ?: 0.0,
            currentCity?.lon ?: 0.0
        ).map {
            it.contractorsFromEntities()
        }
    }

    override fun getNearbyStores(
        limit: Int,
        latLng: LatLng,
        min: Int,
        max: Int
    ): Single<List<Store>> {
        return apiDataSource.getStores(
            userRepository.getToken(),
            latLng.latitude,
            latLng.longitude,
            min,
            max,
            limit
        ).map {
            it.toStoreList()
        }
    }

    /**
     * Hands the items to the same local call that clearContractors uses with an empty list.
     */
    override fun saveContractors(items: List<ContractorEntity>): Completable {
        return localDataSource.deleteAll(items)
    }

    override fun hasContractors(id: Int): Single<Boolean> {
        // Maps the local list for this id to a Boolean, so an empty list gives false and any entry
        // gives true.
        return localDataSource.observeById(id).flatMap { it.hasItems() }
    }

    private fun ContractorWithFavouriteEntity.contractorWithFavouriteFromEntity(): ContractorWithFavourite {
        return ContractorWithFavourite.from(this)
    }

    private fun List<ContractorWithFavouriteEntity>.contractorsFromEntities(): List<ContractorWithFavourite> {
        return this.map { ContractorWithFavourite.from(it) }
    }

    private fun List<ContractorWithFavouriteEntity>.toContractorList(): List<ContractorWithFavourite> =
        this.map {
            ContractorWithFavourite.from(it)
        }

    private fun List<GeoPointEntity>.geoPointsFromEntities(): List<GeoPoint> {
        return this.map { GeoPoint.from(it) }
    }

    private fun List<StoreEntity>.storesFromEntities(): List<Store> {
        return this.map { Store.from(it) }
    }

    private fun List<StoreEntity>.toStoreList(): List<Store> {
        return this.map { Store.from(it) }
    }

    private fun List<ContractorEntity>.hasItems(): Single<Boolean> {
        if (this.isEmpty()) return Single.just(false)

        return Single.just(true)
    }


    companion object {
    }
}
