/*
 * Supplies ViewPager2 with one ArticleLeafletPageFragment per position of a single leaflet viewer.
 */
package pl.zenteno.android.gazetki.obsalix.view.main.blog.article.leaflet_viewer

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class ArticleLeafletPagerAdapter(
    fragment: Fragment,
    private val pageCount: Int?,
    private val leafletViewerIndex: Int,
    private val leafletArchived: Boolean
) : FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment {
        return if (pageCount != 0) ArticleLeafletPageFragment.newInstance(position, leafletViewerIndex, leafletArchived)
        else Fragment()
    }

    /**
     * Null and 0 both give no pages, so the plain Fragment branch above is not normally created.
     */
    override fun getItemCount() = pageCount ?: 0

}
