package pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.page

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * pageCount is fixed at construction, so a changed count needs a new adapter.
 */
class LeafletPagerAdapter(fm: FragmentManager, private val pageCount: Int) : FragmentStatePagerAdapter(fm) {

    // Page count
    override fun getCount(): Int {
        return pageCount
    }

    // Fragment for the given position; an empty fragment when there are no pages
    override fun getItem(position: Int): Fragment {
        // Positions are passed through unchecked against pageCount.
        return if (pageCount == 0) Fragment() else LeafletPageFragment.newInstance(position)
    }
}
