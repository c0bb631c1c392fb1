package app.entity

import jc.c_2

/**
 * Both counts can be null.
 */
data class ShoppingTagEntity(
    @c_2("id") val id: Int? = null,
    @c_2("name") val name: String? = null,
    @c_2("offerCount") val offerCount: Int? = null,
    @c_2("leafletPagesCount") val leafletPagesCount: Int? = null
)
