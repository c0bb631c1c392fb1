/*
 * Creates a DefinitionRegistry with the given override flag, runs moduleDeclaration on it as
 * receiver, and returns it.
 */
package config

import app.di.DefinitionRegistry

fun build(
    allowOverride: Boolean = false,
    moduleDeclaration: DefinitionRegistry.() -> Unit
): DefinitionRegistry {
    val registry = DefinitionRegistry(
        allowOverride = allowOverride
    )
    registry.moduleDeclaration()
    return registry
}
