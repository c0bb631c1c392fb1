package app.interactor

import app.repository.ContentRepository

/**
 * leafletKey may be null and is forwarded unchanged.
 */
class ContentUseCase(
    private val contentRepository: ContentRepository
) {

    fun sendContent(
        type: String,
        content: String,
        leafletKey: String?
    ): ve.a_2 {
        return contentRepository.sendContent(type, content, leafletKey)
    }
}
