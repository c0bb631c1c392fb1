/*
 * A row of the contractor filter list: type holds one of the companion constants, and
 * contractorFilter defaults to null when the row is built without one.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

data class ContractorFilterItem (
    val type: Int,
    val contractorFilter: ContractorFilter? = null
){
    /**
     * The printed label is ContractorFilterListItem, not the class name, so search logs for that
     * text.
     */
    override fun toString(): String {
        return "ContractorFilterListItem(type=$type, contractorFilter=$contractorFilter)"
    }

    companion object {
        const val TYPE_TITLE_FAVOURITE = 0
        const val TYPE_TITLE_OTHER = 1
        const val TYPE_ITEM = 2

    }
}
