/*
 * Extension helpers that label any object as its full class name plus @ and hash code, or wrap its
 * class in a TypeKey.
 */
package app.util

import app.typekeys.TypeKey
import org.koin.ext.getFullName

fun Any.toDisplayString(): String = this::class.getFullName() + "@" + hashCode()

fun Any.classInfo(): TypeKey = TypeKey(this::class)
