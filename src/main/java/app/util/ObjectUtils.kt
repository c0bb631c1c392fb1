package app.util

import app.typekeys.TypeKey
import typenames.typeName

/**
 * Uses hashCode, so objects with equal hashes print the same suffix.
 */
fun Any.toDisplayString(): String = this::class.typeName + "@" + hashCode()

fun Any.classInfo(): TypeKey = TypeKey(this::class)
