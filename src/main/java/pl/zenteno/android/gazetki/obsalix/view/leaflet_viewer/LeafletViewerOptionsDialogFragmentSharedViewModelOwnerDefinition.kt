package pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda
import org.koin.androidx.viewmodel.ViewModelOwner

// The hosting activity is the owner, so the view model is shared with it.
class LeafletViewerOptionsDialogFragmentSharedViewModelOwnerDefinition(
    private val fragment: Fragment,
) : Lambda<ViewModelOwner>(0),
    Function0<ViewModelOwner> {
    /**
     * requireActivity throws IllegalStateException if the fragment is not attached, so call this
     * only after attach.
     */
    override fun invoke(): ViewModelOwner =
        ViewModelOwner.from(
            fragment.requireActivity(),
            fragment.requireActivity()
        )
}
