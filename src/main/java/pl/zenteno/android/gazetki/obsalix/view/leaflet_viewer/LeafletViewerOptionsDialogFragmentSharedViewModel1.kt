package pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

// The hosting activity is the owner, so the view model is shared with it.
class LeafletViewerOptionsDialogFragmentSharedViewModel1(
    private val fragment: Fragment,
) : Lambda<wh.a_2>(0),
    Function0<wh.a_2> {
    /**
     * requireActivity throws IllegalStateException if the fragment is not attached, so call this
     * only after attach.
     */
    override fun invoke(): wh.a_2 =
        wh.a_2.c.a(
            fragment.requireActivity(),
            fragment.requireActivity()
        )
}
