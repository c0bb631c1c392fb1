package app.interactor

import app.repository.ShoppingListRepository
import pl.zenteno.android.gazetki.obsalix.domain.entity.CustomProductParams
import pl.zenteno.android.gazetki.obsalix.domain.entity.Offer
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferFull
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingListItem
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingTag

/**
 * Offers, full offers and tags are converted with ShoppingListItem.from before being added, so
 * every path stores a ShoppingListItem.
 */
class ShoppingProductUseCase(
    private val shoppingRepository: ShoppingListRepository
) {

    fun addOffer(offer: Offer): ve.y_2<*> {
        return shoppingRepository.addProduct(ShoppingListItem.from(offer))
    }

    fun addFullOffer(offer: OfferFull): ve.y_2<*> {
        return shoppingRepository.addProduct(ShoppingListItem.from(offer))
    }

    fun addCustomProduct(customProduct: ShoppingListItem): ve.y_2<*> {
        return shoppingRepository.addProduct(customProduct)
    }

    /**
     * Unlike the other adders, this uses addCustomProduct with raw params instead of addProduct
     * with an item.
     */
    fun addCustomProductParams(productParams: CustomProductParams): ve.y_2<*> {
        return shoppingRepository.addCustomProduct(productParams)
    }

    fun addTagProduct(shoppingTag: ShoppingTag): ve.y_2<*> {
        return shoppingRepository.addProduct(ShoppingListItem.from(shoppingTag))
    }
}
