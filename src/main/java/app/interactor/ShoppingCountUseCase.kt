package app.interactor

import app.domain.SearchRepository2

/**
 * Adds no logic; productId is forwarded unchanged.
 */
class ShoppingCountUseCase(
    private val shoppingRepository: SearchRepository2
) {

    fun getProductCount(productId: Int): io.reactivex.Single<Boolean> {
        return shoppingRepository.getCachedListById(productId)
    }
}
