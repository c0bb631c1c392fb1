package pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class LeafletViewerOptionsDialogFragmentSharedViewModel2(
    private val fragment: Fragment,
    private val qualifier: ji.a_2?,
    private val parameters: Function0<*>?,
    private val owner: Function0<*>?,
) : Lambda<LeafletViewerViewModel>(0),
    Function0<LeafletViewerViewModel> {
    override fun invoke(): LeafletViewerViewModel {
        // This uses the fragment variant with the same arguments, and the class is always
        // LeafletViewerViewModel.
        return xh.b_2.a(fragment, qualifier, LeafletViewerViewModel::class, parameters, owner)
    }
}
