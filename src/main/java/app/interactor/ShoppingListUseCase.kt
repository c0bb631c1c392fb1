/*
 * Triggers a refresh of the shopping lists and returns the refreshLists Completable, which emits
 * no data.
 */
package app.interactor

import app.domain.ShoppingListRepository

class ShoppingListUseCase(
    private val shoppingRepository: ShoppingListRepository
) {

    fun getShoppingList(): io.reactivex.Completable {
        return shoppingRepository.refreshLists()
    }
}
