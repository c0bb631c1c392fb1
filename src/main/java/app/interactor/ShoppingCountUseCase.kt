/*
 * Answers a Boolean for a product id by returning the result of getCachedListById unchanged.
 */
package app.interactor

import app.domain.ShoppingListRepository

class ShoppingCountUseCase(
    private val shoppingRepository: ShoppingListRepository
) {

    fun getProductCount(productId: Int): io.reactivex.Single<Boolean> {
        return shoppingRepository.getCachedListById(productId)
    }
}
