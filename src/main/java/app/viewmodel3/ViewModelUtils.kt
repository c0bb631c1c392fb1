package app.viewmodel3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.StateViewModelFactory
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.factory.DefaultViewModelFactory
import org.koin.core.scope.Scope as KoinScope
import kotlin.reflect.KClass

/**
 * Creates a [ViewModelProvider.Factory] for the given parameters; the scope-aware
 * factory is used when a scope is set.
 */
fun KoinScope.createFactory(viewModelParameters: ViewModelParameters): ViewModelProvider.Factory {
    return if (viewModelParameters.scope != null) {
        StateViewModelFactory(this, viewModelParameters.toViewModelParameter())
    } else {
        DefaultViewModelFactory(this, viewModelParameters.toViewModelParameter())
    }
}

@Suppress("UNCHECKED_CAST")
fun ViewModelProvider.resolveViewModel(viewModelParameters: ViewModelParameters): ViewModel {
    // Unchecked cast: viewModelClass must name a ViewModel subclass for the provider to build it.
    val clazz = viewModelParameters.viewModelClass.java as Class<ViewModel>
    // The qualifier's string form becomes the provider key, so equal strings share one instance;
    // without one, the provider's default class-based key applies.
    return if (viewModelParameters.qualifier != null) {
        get(viewModelParameters.qualifier.toString(), clazz)
    } else {
        get(clazz)
    }
}

/**
 * The same request in the form Koin's factories take: the store is handed over through an owner.
 */
@Suppress("UNCHECKED_CAST")
private fun ViewModelParameters.toViewModelParameter(): ViewModelParameter<ViewModel> {
    val store: ViewModelStore = viewModelStore
    return ViewModelParameter(
        viewModelClass as KClass<ViewModel>,
        qualifier,
        null,
        defaultParameters,
        object : ViewModelStoreOwner {
            override val viewModelStore: ViewModelStore = store
        },
        scope
    )
}
