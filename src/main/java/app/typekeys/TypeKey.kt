/*
 * A Koin qualifier keyed by a class's full name. Equality and hashing use only that name, so two
 * keys made for the same class match.
 */
package app.typekeys

import org.koin.core.qualifier.Qualifier
import org.koin.ext.getFullName
import kotlin.reflect.KClass

class TypeKey(
    val type: KClass<*>
) : Qualifier {

    /**
     * Computed once at construction.
     */
    override val value: String = type.getFullName()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TypeKey

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "q:'$value'"
    }
}
