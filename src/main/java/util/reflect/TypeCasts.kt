package util.reflect

import kotlin.reflect.KClass

/** Casts [value] to the type of this class, throwing [ClassCastException] when it is not an instance of it. */
@Suppress("UNCHECKED_CAST")
fun <T : Any> KClass<T>.cast(value: Any?): T =
  if (isInstance(value)) value as T else throw ClassCastException("Value cannot be cast to $qualifiedName")
