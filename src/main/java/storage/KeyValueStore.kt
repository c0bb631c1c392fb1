package storage

/**
 * The app's editable labels: a value saved from the API wins over the bundled string of the same
 * key. get, getString and getValue read a label the way getLabel does; store saves like
 * saveLabels.
 */
interface KeyValueStore {
    fun getLabel(key: String): String

    fun saveLabels(map: Map<String, String>)

    operator fun get(key: String): String = getLabel(key)

    fun getString(key: String): String = getLabel(key)

    fun getValue(key: String): String = getLabel(key)

    fun store(map: Map<String, String>) = saveLabels(map)
}
