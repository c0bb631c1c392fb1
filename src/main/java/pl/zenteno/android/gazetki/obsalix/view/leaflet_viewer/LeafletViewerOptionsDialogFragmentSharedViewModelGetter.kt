/*
 * Gets LeafletViewerViewModel for a fragment through Koin's getSharedViewModel. The options dialog
 * passes an owner built from its activity, so it reaches the activity's instance rather than one
 * scoped to the fragment.
 */
package pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class LeafletViewerOptionsDialogFragmentSharedViewModelGetter(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    private val owner: Function0<ViewModelOwner>,
) : Lambda<LeafletViewerViewModel>(0),
    Function0<LeafletViewerViewModel> {
    /**
     * Qualifier and parameters stay null in the dialog's use, so the default definition is used.
     */
    override fun invoke(): LeafletViewerViewModel {
        // This uses the fragment variant with the same arguments, and the class is always
        // LeafletViewerViewModel.
        return fragment.getSharedViewModel<LeafletViewerViewModel>(qualifier, owner, parameters)
    }
}
