/*
 * Passes leaflet viewer and leaflet page requests through to LeafletSearchRepository unchanged.
 */
package app.interactor

import app.domain.LeafletSearchRepository

class LeafletImagesInteractor(
        private val leafletsRepository: LeafletSearchRepository
) {
    /**
     * Every argument except leafletId has a default, so callers name only the image classes or
     * flags they need to change; all six values reach fetchLeafletViewers as given.
     */
    fun getLeafletImages(leafletId: Int,
                         imageClass: String = "C127",
                         thumbnailImageClass: String = "C128",
                         logoImageClass: String = "C111",
                         withPreview : Boolean = false,
                         showedLeafletsIdsList: String = ""
    ) = leafletsRepository.fetchLeafletViewers(leafletId, imageClass, thumbnailImageClass, logoImageClass, withPreview, showedLeafletsIdsList)

    fun getLeafletPages(leafletId: Int, contentLength: Int) =
            leafletsRepository.fetchLeafletPages(leafletId, contentLength)
}
