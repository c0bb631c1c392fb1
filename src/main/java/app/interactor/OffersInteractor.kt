package app.interactor

import app.repository.OfferRepository

class OffersInteractor (private val offersRepository: OfferRepository) {

    /**
     * imageClass falls back to C326 when the caller omits it.
     */
    fun getOffers(category: Int, imageClass: String = "C326") =
            offersRepository.getOffers(category, imageClass)
}
