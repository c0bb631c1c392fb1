/*
 * Forwards changes to single shopping-list items to ShoppingListRepository.
 */
package app.interactor

import app.domain.ShoppingListRepository
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingListItem

class ShoppingItemUseCase(
    private val shoppingRepository: ShoppingListRepository
) {

    /**
     * Returns the Completable produced by removeTag for the item.
     */
    fun addItem(item: ShoppingListItem): io.reactivex.Completable {
        return shoppingRepository.removeTag(item)
    }

    /**
     * updateValue may be null; both arguments go to addItemToList, whose Single emits the
     * resulting item.
     */
    fun updateItemQuantity(item: ShoppingListItem, updateValue: Int?): io.reactivex.Single<ShoppingListItem> {
        return shoppingRepository.addItemToList(item, updateValue)
    }
}
