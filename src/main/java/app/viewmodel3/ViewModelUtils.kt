package app.viewmodel3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.t0_2
import app.di.KoinScope
import app.factory.DefaultViewModelFactory
import util.jvm.clazz

/**
 * Creates a [ViewModelProvider.Factory] for the given parameters; the scope-aware
 * factory is used when a scope is set.
 */
fun KoinScope.createFactory(viewModelParameters: ViewModelParameters): ViewModelProvider.Factory {
    return if (viewModelParameters.scope != null) {
        t0_2(this, viewModelParameters)
    } else {
        DefaultViewModelFactory(this, viewModelParameters)
    }
}

@Suppress("UNCHECKED_CAST")
fun ViewModelProvider.resolveViewModel(viewModelParameters: ViewModelParameters): ViewModel {
    // Unchecked cast: viewModelClass must name a ViewModel subclass for the provider to build it.
    val clazz = viewModelParameters.viewModelClass.clazz as Class<ViewModel>
    // The qualifier's string form becomes the provider key, so equal strings share one instance;
    // without one, the provider's default class-based key applies.
    return if (viewModelParameters.qualifier != null) {
        get(viewModelParameters.qualifier.toString(), clazz)
    } else {
        get(clazz)
    }
}
