/*
 * Wraps a name in a Koin StringQualifier; keyOf simply delegates to namedKey.
 */
package app.typekeys

import org.koin.core.qualifier.StringQualifier as Qualifier2

fun keyOf(name: String): Qualifier2 {
    return namedKey(name)
}

fun namedKey(name: String): Qualifier2 {
    return Qualifier2(name)
}
