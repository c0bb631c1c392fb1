/*
 * Loads offers and single full offers from the remote API and maps the returned entities into
 * domain models. Every call sends the user's token, read when the call is made. The list query
 * also sends the user's city coordinates along with the filter values.
 */
package app.repository

import app.api.ApiService
import app.domain.OfferRepository
import app.domain.UserRepository
import app.entity.OfferEntity
import app.entity.OfferFullEntity
import pl.zenteno.android.gazetki.obsalix.domain.entity.Offer
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferFilterParams
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferFull
import io.reactivex.Single

class OfferRepositoryImpl(
    private val apiDataSource: ApiService,
    private val userRepository: UserRepository
) : OfferRepository {

    /**
     * One request per id, and the image class is passed through unchanged.
     */
    override fun getOfferFull(id: Int, imageClass: String): Single<OfferFull> {
        return apiDataSource.getProduct(userRepository.getToken(), id, imageClass).map {
            offerFullFromEntity(it)
        }
    }

    override fun getOffers(
        offerFilterParams: OfferFilterParams,
        page: Int,
        pageSize: Int,
        imageClass: String,
        logoImageClass: String
    ): Single<List<Offer>> {
        val currentCity = userRepository.getCity()
        val accessToken = userRepository.getToken()
        // The sort and filter values stay null when they are not set, and are then sent to
        // getProducts as null.
        val sortOfferType = offerFilterParams.sortOfferType?.value
        val offerType = offerFilterParams.filterValue?.value
        val selectedTagsId = offerFilterParams.tags
        return apiDataSource.getProducts(
            accessToken,
            sortOfferType,
            offerType,
            offerFilterParams.filterId,
            imageClass,
            logoImageClass,
            page,
            pageSize,
            selectedTagsId,
            currentCity?.lat ?: 0.0,
            currentCity?.lon ?: 0.0
        ).map { it.offersFromEntities() }
    }

    private fun offerFullFromEntity(entity: OfferFullEntity): OfferFull {
        return OfferFull.from(entity)
    }

    private fun List<OfferEntity>.offersFromEntities(): List<Offer> {
        return this.map { Offer.from(it) }
    }
}
