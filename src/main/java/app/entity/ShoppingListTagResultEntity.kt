package app.entity

import jc.c_2

/**
 * Both fields default to null, so either may be absent.
 */
data class ShoppingListTagResultEntity(
    @c_2("product")
    val product: OfferEntity? = null,

    @c_2("leafletPage")
    val leafletPage: LeafletEntity? = null
)
