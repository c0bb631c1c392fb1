package pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda

class LeafletViewerActivityViewModel2(
    private val callbacks: ComponentCallbacks,
    private val qualifier: ji.a_2?,
    private val parameters: Function0<*>?,
    private val owner: Function0<*>?,
) : Lambda<LeafletViewerViewModel>(0),
    Function0<LeafletViewerViewModel> {
    override fun invoke(): LeafletViewerViewModel {
        // The owner producer is passed through unchanged, and the class is always
        // LeafletViewerViewModel.
        return xh.a_2.a(callbacks, qualifier, LeafletViewerViewModel::class, parameters, owner)
    }
}
