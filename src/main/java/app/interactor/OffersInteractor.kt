/*
 * Fetches full offers for a category id, using image class C326 unless the caller gives another.
 */
package app.interactor

import app.domain.OfferRepository

class OffersInteractor (private val offersRepository: OfferRepository) {

    fun getOffers(category: Int, imageClass: String = "C326") =
            offersRepository.getOfferFull(category, imageClass)
}
