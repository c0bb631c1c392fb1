/*
 * Holds a mutable loading counter, an added-to-list flag, a last-add timestamp and two shown
 * flags, printed under the label Tutorial301.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

/**
 * Every property is a var, so equals and hashCode change whenever an instance is mutated.
 */
data class ShoppingListTutorialState(

    var countOfLoading: Int,
    var isAddedToShoppingList: Boolean,
    var lastAddToShoppingListTime: Long,
    var isShowedByTime: Boolean,
    var isShowedByCount: Boolean
) {
    override fun toString(): String {
        return "Tutorial301(countOfLoading=$countOfLoading, isAddedToShoppingList=$isAddedToShoppingList, lastAddToShoppingListTime=$lastAddToShoppingListTime, isShowedByTime=$isShowedByTime, isShowedByCount=$isShowedByCount)"
    }
}
