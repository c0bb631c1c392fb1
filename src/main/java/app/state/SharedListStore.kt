/*
 * Process-wide holder for one list, replaced whole on each set.
 */
package app.state

object SharedListStore {
    private var currentList: List<Any> = emptyList()

    fun getCurrentList(): List<Any> = currentList

    fun setCurrentList(list: List<Any>) {
        currentList = list
    }
}
