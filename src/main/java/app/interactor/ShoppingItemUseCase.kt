package app.interactor

import app.domain.SearchRepository2
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingListItem

class ShoppingItemUseCase(
    private val shoppingRepository: SearchRepository2
) {

    fun addItem(item: ShoppingListItem): io.reactivex.Completable {
        return shoppingRepository.removeTag(item)
    }

    /**
     * updateValue may be null and is forwarded unchanged.
     */
    fun updateItemQuantity(item: ShoppingListItem, updateValue: Int?): io.reactivex.Single<ShoppingListItem> {
        return shoppingRepository.addItemToList(item, updateValue)
    }
}
