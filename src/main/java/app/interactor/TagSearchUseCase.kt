package app.interactor

import app.repository.TagsRepository

/**
 * Adds no logic; the query is forwarded unchanged.
 */
class TagSearchUseCase(
    private val tagsRepository: TagsRepository
) {

    fun searchTags(query: String): ve.y_2<*> {
        return tagsRepository.searchTags(query)
    }
}
