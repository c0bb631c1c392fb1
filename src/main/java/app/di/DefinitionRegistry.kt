package app.di

import org.koin.core.definition.BeanDefinition as Definition

import java.util.HashSet

/**
 * Rejestr fabryk definicji według klucza mapowania.
 */
class DefinitionRegistry(val allowOverride: Boolean) {

    var keys: HashSet<String> = hashSetOf()
    val factories = hashMapOf<String, Definition<*>>()
    val instances = hashSetOf<Any?>()

    /**
     * This argument and the registry flag are checked; unless either allows it, a repeated mapping
     * throws before the existing factory is replaced.
     */
    fun register(mapping: String, factory: Definition<*>, allowOverride: Boolean = false) {
        if (!allowOverride && !this.allowOverride && factories.containsKey(mapping)) {
            DuplicateDefinitions.throwOverride(factory, mapping)
        }
        factories[mapping] = factory
    }
}
