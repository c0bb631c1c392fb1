package pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.page

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.x_2

/**
 * pageCount is fixed at construction, so a changed count needs a new adapter.
 */
class LeafletPagerAdapter(fm: FragmentManager, private val pageCount: Int) : x_2(fm) {

    // Page count
    override fun c(): Int {
        return pageCount
    }

    // Fragment for the given position; an empty fragment when there are no pages
    override fun p(position: Int): Fragment {
        // Positions are passed through unchecked against pageCount.
        return if (pageCount == 0) Fragment() else LeafletPageFragment.newInstance(position)
    }
}
