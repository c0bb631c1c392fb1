package pl.zenteno.android.gazetki.obsalix.view.main.blog.article.leaflet_viewer

import androidx.fragment.app.Fragment
import g3.a_2

class ArticleLeafletPagerAdapter(
    fragment: Fragment,
    private val pageCount: Int?,
    private val leafletViewerIndex: Int,
    private val leafletArchived: Boolean
) : a_2(fragment) {

    override fun createFragment(position: Int): Fragment {
        return if (pageCount != 0) ArticleLeafletPageFragment.newInstance(position, leafletViewerIndex, leafletArchived)
        else Fragment()
    }

    /**
     * A null pageCount counts as zero pages.
     */
    override fun getItemCount() = pageCount ?: 0

}
