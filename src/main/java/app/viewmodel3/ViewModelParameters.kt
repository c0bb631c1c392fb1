package app.viewmodel3

import androidx.lifecycle.ViewModelStore
import app.state.StateOwner
import app.typekeys.Qualifier
import util.reflect.TypeClass

/**
 * Parameter suppliers are kept as lambdas rather than values, and either may be null.
 */
class ViewModelParameters(
    val viewModelClass: TypeClass<*>,
    val qualifier: Qualifier?,
    val defaultParameters: (() -> ParametersList)?,
    val stateParameters: (() -> ParametersList)?,
    val viewModelStore: ViewModelStore,
    val scope: StateOwner?
)
