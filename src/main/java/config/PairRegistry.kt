package config

import definitions.Definition
import app.di.DefinitionRegistry
import ids.DefinitionIds
import kotlin.reflect.KClass

/**
 * Registers the same definition under an extra id built from this class plus its scope and
 * qualifier, and returns the pair for chaining.
 */
infix fun Pair<DefinitionRegistry, Definition>.registerClass(clazz: KClass<*>): Pair<DefinitionRegistry, Definition> {
    val (declaration, definition) = this
    definition.descriptor.boundTypes = definition.descriptor.boundTypes + clazz
    val definitionId = DefinitionIds.idOf(
        clazz,
        definition.descriptor.scope,
        definition.descriptor.qualifier
    )
    declaration.register(
        definitionId,
        definition,
        true
    )
    return this
}
