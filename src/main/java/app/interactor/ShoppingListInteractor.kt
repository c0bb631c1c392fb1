/*
 * Deletes shopping lists and adds offers to a list. Both Offer and OfferFull reduce to their id,
 * so the repository receives the same call for either type.
 */
package app.interactor

import app.domain.ShoppingListRepository
import pl.zenteno.android.gazetki.obsalix.domain.entity.Offer
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferFull

class ShoppingListInteractor (
        private val repo: ShoppingListRepository
) {
    fun deleteShoppingList(id: Int) = repo.deleteList(id)

    fun addOfferToList(offer: Offer) = repo.addOffer(offer.id)

    fun addFullOfferToList(offer: OfferFull) = repo.addOffer(offer.id)
}
