package thumbnail

import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletPage
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletViewer

/**
 * The pages of one leaflet as the article's leaflet viewer pages through them: one leaflet page
 * per position.
 */
class ThumbnailItem(val leaflet: LeafletViewer) {

    /**
     * The leaflet pages shown together at one position.
     */
    class PageGroup(val pages: List<LeafletPage>)

    private val groups: List<PageGroup> = leaflet.pages.map { PageGroup(listOf(it)) }

    val pageCount: Int
        get() = groups.size

    fun getPageGroup(position: Int): PageGroup? = groups.getOrNull(position)

    /**
     * The indexes into leaflet.pages of the pages at this position, or null past the last one.
     */
    fun getPageIndexes(position: Int): IntArray? =
        getPageGroup(position)?.pages?.map { leaflet.pages.indexOf(it) }?.toIntArray()

    /**
     * For example "3 / 12" for the third of twelve positions.
     */
    fun getPageLabel(position: Int): String = "${position + 1} / $pageCount"
}
