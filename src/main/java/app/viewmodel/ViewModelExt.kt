package app.viewmodel

import androidx.lifecycle.y0_2
import androidx.lifecycle.z0_2

fun li.a_2.resolveViewModel(
    qualifier: ji.a_2? = null,
    owner: () -> wh.a_2,
    clazz: tg.c_2,
    parametersFactory: (() -> Any?)? = null,
    defaultParameters: (() -> Any?)? = null
): y0_2 {
    // The owner is resolved once, so both holder values passed below come from the same instance.
    val holder = owner()
    val requestedParams = wh.b_2(clazz, qualifier, parametersFactory, defaultParameters, holder.b(), holder.a())
    return createViewModel(requestedParams)
}

fun li.a_2.createViewModel(viewModelParameters: wh.b_2): y0_2 {
    val viewModelProvider = z0_2(viewModelParameters.f(), wh.c_2.a(this, viewModelParameters))
    val resolvedVM = wh.c_2.b(viewModelProvider, viewModelParameters)
    return resolvedVM
}
