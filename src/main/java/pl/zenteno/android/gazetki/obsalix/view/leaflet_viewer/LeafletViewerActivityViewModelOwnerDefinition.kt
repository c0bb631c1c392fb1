package pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

// Builds the view model owner from the component itself, with its saved state registry when it has one.
class LeafletViewerActivityViewModelOwnerDefinition(
    private val callbacks: ComponentCallbacks,
) : Lambda<ViewModelOwner>(0),
    Function0<ViewModelOwner> {
    /**
     * The hard cast throws ClassCastException when the component is not a ViewModelStoreOwner. The safe cast
     * gives null instead.
     */
    override fun invoke(): ViewModelOwner =
        ViewModelOwner.from(callbacks as ViewModelStoreOwner, callbacks as? SavedStateRegistryOwner)
}
