package app.state

/**
 * A single process-wide holder. The list is empty until assigned.
 */
object SharedListStore {
    var currentList: List<Any> = emptyList()
}
