package app.interactor

import app.repository.ShoppingListRepository
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingListItem

class ShoppingItemUseCase(
    private val shoppingRepository: ShoppingListRepository
) {

    fun addItem(item: ShoppingListItem): ve.a_2 {
        return shoppingRepository.saveItem(item)
    }

    /**
     * updateValue may be null and is forwarded unchanged.
     */
    fun updateItemQuantity(item: ShoppingListItem, updateValue: Int?): ve.y_2<*> {
        return shoppingRepository.updateItemQuantity(item, updateValue)
    }
}
