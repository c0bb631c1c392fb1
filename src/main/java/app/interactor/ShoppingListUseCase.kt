package app.interactor

import app.domain.SearchRepository2

/**
 * Adds no logic; the result is whatever the repository returns.
 */
class ShoppingListUseCase(
    private val shoppingRepository: SearchRepository2
) {

    fun getShoppingList(): io.reactivex.Completable {
        return shoppingRepository.refreshLists()
    }
}
