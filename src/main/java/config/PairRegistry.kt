/*
 * Infix step that adds clazz to the definition's secondary types and registers the definition
 * again under a key built from clazz and its qualifiers, returning the same pair for chaining.
 */
package config

import org.koin.core.definition.BeanDefinition
import app.di.DefinitionRegistry
import org.koin.core.definition.indexKey
import kotlin.reflect.KClass

infix fun Pair<DefinitionRegistry, BeanDefinition<*>>.registerClass(clazz: KClass<*>): Pair<DefinitionRegistry, BeanDefinition<*>> {
    val (declaration, definition) = this
    definition.secondaryTypes = definition.secondaryTypes + clazz
    val definitionId = indexKey(
        clazz,
        definition.qualifier,
        definition.scopeQualifier
    )
    declaration.register(
        definitionId,
        definition,
        true
    )
    return this
}
