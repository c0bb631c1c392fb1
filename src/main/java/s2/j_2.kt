/*
 * Bundle helpers that delegate to remove, putStringArrayList, putBundle and putAll; a returns its
 * argument.
 */
package s2

import android.os.Bundle

fun Bundle.e(key: String): Unit = remove(key)

fun Bundle.d(key: String, value: List<String>): Unit =
    putStringArrayList(key, ArrayList(value))

fun Bundle.c(key: String, value: Bundle): Unit = putBundle(key, value)

fun a(source: Bundle): Bundle = source

fun Bundle.b(from: Bundle) = putAll(from)
