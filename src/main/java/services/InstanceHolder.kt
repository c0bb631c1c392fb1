/*
 * Base class that stores one untyped instance, readable through the field or the getter.
 */
package services

abstract class InstanceHolder(@JvmField val instance: Any) {

    fun getInstance(): Any {
        return instance
    }
}
