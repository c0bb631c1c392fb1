/*
 * Produces LeafletViewerViewModel through Koin's getViewModel on the component. The owner producer
 * picks the ViewModelStore that holds the instance, so later calls with the same owner get the
 * same view model back rather than a new one.
 */
package pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer

import android.content.ComponentCallbacks
import androidx.activity.ComponentActivity
import kotlin.jvm.internal.Lambda
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class LeafletViewerActivityViewModelGetter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    private val owner: Function0<ViewModelOwner>,
) : Lambda<LeafletViewerViewModel>(0),
    Function0<LeafletViewerViewModel> {
    /**
     * The cast throws ClassCastException when the component is not a ComponentActivity.
     */
    override fun invoke(): LeafletViewerViewModel {
        // The owner producer is passed through unchanged, and the class is always
        // LeafletViewerViewModel.
        return (callbacks as ComponentActivity).getViewModel<LeafletViewerViewModel>(qualifier, owner, parameters)
    }
}
