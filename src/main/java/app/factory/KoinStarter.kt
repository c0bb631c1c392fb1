package app.factory

import bi.b_2
import pi.a_2

/**
 * Returns whatever the factory's create builds from the declaration.
 */
fun startKoin(
    appDeclaration: (b_2) -> Unit
): b_2 {
    val factory = a_2.a.a().create(appDeclaration)
    return factory
}
