/*
 * Adds products to the shopping list from several kinds of input. Offers, full offers and shopping
 * tags are first converted by ShoppingListItem.from and then stored through addTag, as are
 * ready-made items. Custom product parameters go to addCustomProduct instead. Each method returns
 * a Single with the resulting ShoppingListItem.
 */
package app.interactor

import app.domain.ShoppingListRepository
import pl.zenteno.android.gazetki.obsalix.domain.entity.CustomProductParams
import pl.zenteno.android.gazetki.obsalix.domain.entity.Offer
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferFull
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingListItem
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingTag

class ShoppingProductUseCase(
    private val shoppingRepository: ShoppingListRepository
) {

    fun addOffer(offer: Offer): io.reactivex.Single<ShoppingListItem> {
        return shoppingRepository.addTag(ShoppingListItem.from(offer))
    }

    fun addFullOffer(offer: OfferFull): io.reactivex.Single<ShoppingListItem> {
        return shoppingRepository.addTag(ShoppingListItem.from(offer))
    }

    /**
     * The item goes to addTag as given, with no conversion.
     */
    fun addCustomProduct(customProduct: ShoppingListItem): io.reactivex.Single<ShoppingListItem> {
        return shoppingRepository.addTag(customProduct)
    }

    /**
     * Parameters rather than an item: the repository builds the ShoppingListItem itself.
     */
    fun addCustomProductParams(productParams: CustomProductParams): io.reactivex.Single<ShoppingListItem> {
        return shoppingRepository.addCustomProduct(productParams)
    }

    fun addTagProduct(shoppingTag: ShoppingTag): io.reactivex.Single<ShoppingListItem> {
        return shoppingRepository.addTag(ShoppingListItem.from(shoppingTag))
    }
}
