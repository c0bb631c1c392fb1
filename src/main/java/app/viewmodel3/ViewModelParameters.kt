/*
 * Gathers what a view model request needs: the class, an optional qualifier, lazy default and
 * state parameter suppliers, the target store and an optional saved-state owner.
 */
package app.viewmodel3

import androidx.lifecycle.ViewModelStore
import androidx.savedstate.SavedStateRegistryOwner as StateOwner
import org.koin.core.parameter.ParametersHolder as ParametersList
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass as TypeClass

class ViewModelParameters(
    val viewModelClass: TypeClass<*>,
    val qualifier: Qualifier?,
    val defaultParameters: (() -> ParametersList)?,
    val stateParameters: (() -> ParametersList)?,
    val viewModelStore: ViewModelStore,
    val scope: StateOwner?
)
