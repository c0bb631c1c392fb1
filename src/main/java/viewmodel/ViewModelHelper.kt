/*
 * Resolves a ViewModel of the given class from Koin's root scope, passing the qualifier, owner and
 * parameters straight to resolveViewModel. The opt-in is required because scopeRegistry belongs to
 * Koin's internal API.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.resolveViewModel
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.ViewModelOwnerDefinition
import org.koin.core.Koin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.annotation.KoinInternalApi

@OptIn(KoinInternalApi::class)
fun Koin.viewModel(
    qualifier: Qualifier?,
    owner: ViewModelOwnerDefinition,
    clazz: KClass<ViewModel>,
    params: ParametersDefinition?,
): ViewModel {
    return scopeRegistry.rootScope.resolveViewModel(qualifier, owner, clazz, parameters = params)
}
