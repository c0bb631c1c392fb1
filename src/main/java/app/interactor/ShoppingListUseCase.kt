package app.interactor

import app.repository.ShoppingListRepository

/**
 * Adds no logic; the result is whatever the repository returns.
 */
class ShoppingListUseCase(
    private val shoppingRepository: ShoppingListRepository
) {

    fun getShoppingList(): ve.a_2 {
        return shoppingRepository.loadShoppingList()
    }
}
