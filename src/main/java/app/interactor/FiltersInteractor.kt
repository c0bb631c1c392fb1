/*
 * Searches filters by the caller's text, parent and type, always adding the fixed arguments 1 and
 * 300 to the FilterRepository call.
 */
package app.interactor

import app.domain.FilterRepository

class FiltersInteractor (private val filtersRepository: FilterRepository){

    fun searchFilters(filter: String, parent: String?, type: String?) =
            filtersRepository.getFilterItems(filter, parent, type, 1, 300)
}
