/*
 * Fetches a leaflet's progress by id from LeafletSearchRepository and adds nothing of its own.
 */
package app.interactor

import app.domain.LeafletSearchRepository

class LeafletInteractor(private val leafletsRepository: LeafletSearchRepository) {

    fun getLeaflet(leafletId: Int) = leafletsRepository.fetchLeafletProgress(leafletId)
}
