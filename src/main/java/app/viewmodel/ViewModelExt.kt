/*
 * Builds ViewModels from a Koin scope using Koin's internal helpers pickFactory and
 * resolveInstance; hence the visibility suppressions and the opt-in. resolveViewModel calls the
 * owner lambda to get a store owner and state registry. It packs them with the class, qualifier,
 * state and parameters into a ViewModelParameter. createViewModel then builds a ViewModelProvider
 * over that store owner with the factory Koin picks, and resolves the instance.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(KoinInternalApi::class)

package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.pickFactory
import org.koin.androidx.viewmodel.resolveInstance
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.scope.BundleDefinition
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

fun Scope.resolveViewModel(
    qualifier: Qualifier? = null,
    owner: () -> ViewModelOwner,
    clazz: KClass<ViewModel>,
    state: BundleDefinition? = null,
    parameters: ParametersDefinition? = null
): ViewModel {
    // The owner lambda is evaluated once per resolution, at call time.
    val holder = owner()
    val requestedParams = ViewModelParameter(clazz, qualifier, state, parameters, holder.storeOwner, holder.stateRegistry)
    return createViewModel(requestedParams)
}

fun Scope.createViewModel(viewModelParameters: ViewModelParameter<ViewModel>): ViewModel {
    // Binding the provider to the owner's ViewModelStore ties the ViewModel's lifetime to that
    // owner.
    val viewModelProvider = ViewModelProvider(viewModelParameters.viewModelStoreOwner, pickFactory(viewModelParameters))
    val resolvedVM = viewModelProvider.resolveInstance(viewModelParameters)
    return resolvedVM
}
