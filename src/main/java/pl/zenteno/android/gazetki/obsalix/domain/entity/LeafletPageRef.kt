/*
 * Gson maps a reference to one leaflet page into this type: the leaflet id, the page number from
 * page_no, and whether the page is archived.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

import com.google.gson.annotations.SerializedName

data class LeafletPageRef (
    @SerializedName("id") val id: Int,
    @SerializedName("page_no") val pageNo: Int,
    @SerializedName("archived") val archived: Boolean
){
    override fun toString(): String {
        return "ArticleLeafletEntity(id=$id, pageNo=$pageNo, archived=$archived)"
    }
}
