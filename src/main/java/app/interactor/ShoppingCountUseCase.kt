package app.interactor

import app.repository.ShoppingListRepository

/**
 * Adds no logic; productId is forwarded unchanged.
 */
class ShoppingCountUseCase(
    private val shoppingRepository: ShoppingListRepository
) {

    fun getProductCount(productId: Int): ve.y_2<*> {
        return shoppingRepository.getProductCount(productId)
    }
}
