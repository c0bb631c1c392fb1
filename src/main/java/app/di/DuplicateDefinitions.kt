/*
 * Raises Koin's DefinitionOverrideException, naming the rejected definition and its mapping key;
 * DefinitionRegistry.register calls it for a disallowed duplicate.
 */
package app.di

import org.koin.core.definition.BeanDefinition as Definition

import org.koin.core.error.DefinitionOverrideException

/** Wyjątek duplikacji definicji Koin */
object DuplicateDefinitions {
    fun throwOverride(factory: Definition<*>, mapping: String) {
        throw DefinitionOverrideException("Already existing definition for ${factory.definition} at $mapping")
    }
}
