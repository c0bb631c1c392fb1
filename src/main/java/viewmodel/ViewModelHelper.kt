package viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.resolveViewModel
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.ViewModelOwnerDefinition
import org.koin.core.Koin
import org.koin.core.parameter.ParametersDefinition
import app.typekeys.Qualifier

/**
 * Always resolves against the registry's root scope, never a narrower scope.
 */
fun Koin.viewModel(
    qualifier: Qualifier?,
    owner: ViewModelOwnerDefinition,
    clazz: KClass<ViewModel>,
    params: ParametersDefinition?,
): ViewModel {
    return scopeRegistry.rootScope.resolveViewModel(qualifier, owner, clazz, parameters = params)
}
