package app.logging

/**
 * Reads an Android system property (android.os.SystemProperties is hidden, so through
 * reflection); where it cannot be read, the default is returned.
 */
object SystemProps {
    fun getBoolean(key: String, def: Boolean): Boolean = try {
        Class.forName("android.os.SystemProperties")
            .getMethod("getBoolean", String::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, key, def) as Boolean
    } catch (e: Exception) {
        def
    }
}
