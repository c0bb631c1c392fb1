package app.entity

import jc.c_2

/**
 * rect is nullable, and nothing defaults it to ActiveRectEntity.EMPTY.
 */
data class UserSelectedEntity(
    @c_2("id") val id: Int? = null,
    @c_2("name") val name: String? = null,
    @c_2("rect") val rect: ActiveRectEntity? = null
)
