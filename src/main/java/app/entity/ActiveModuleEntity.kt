/*
 * Gson-mapped description of one interactive module, including its links, video sources, offer,
 * label, area, user selection and click flags. Every field is nullable and has a default, so any
 * missing key still yields a usable object.
 */
package app.entity

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin generates a no-argument constructor, so Gson keeps
 * these defaults for absent keys. An explicit JSON null still produces null, even for the
 * Booleans.
 */
data class ActiveModuleEntity(
    @SerializedName("moduleId")
    val moduleId: Int? = null,

    @SerializedName("linkUrl")
    val link: String? = null,

    @SerializedName("videoUrl")
    val video: String? = null,

    @SerializedName("externalVideoUrl")
    val externalVideo: String? = null,

    @SerializedName("offer")
    val offer: OfferEntity? = null,

    @SerializedName("label")
    val label: String? = null,

    @SerializedName("rect")
    val rect: ActiveRectEntity? = null,

    @SerializedName("userSelected")
    val userSelected: UserSelectedEntity? = null,

    @SerializedName("isAddedToShoppingList")
    val isAddedToShoppingList: Boolean? = false,

    @SerializedName("redirOnClick")
    val redirOnClick: Boolean? = false

)
