/*
 * Sends a piece of user content by forwarding type, content and the optional leafletKey to
 * sendFeedback and returning its Completable.
 */
package app.interactor

import app.domain.ContentRepository

class ContentUseCase(
    private val contentRepository: ContentRepository
) {

    fun sendContent(
        type: String,
        content: String,
        leafletKey: String?
    ): io.reactivex.Completable {
        return contentRepository.sendFeedback(type, content, leafletKey)
    }
}
