package app.entity

import jc.c_2

data class ActiveModuleEntity(
    @c_2("moduleId")
    val moduleId: Int? = null,

    @c_2("linkUrl")
    val link: String? = null,

    @c_2("videoUrl")
    val video: String? = null,

    @c_2("externalVideoUrl")
    val externalVideo: String? = null,

    @c_2("offer")
    val offer: OfferEntity? = null,

    @c_2("label")
    val label: String? = null,

    @c_2("rect")
    val rect: ActiveRectEntity? = null,

    @c_2("userSelected")
    val userSelected: UserSelectedEntity? = null,

    @c_2("isAddedToShoppingList")
    val isAddedToShoppingList: Boolean? = false,

    @c_2("redirOnClick")
    val redirOnClick: Boolean? = false

)
