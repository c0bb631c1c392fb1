/*
 * Searches offer tags for a query string and returns the searchTags Single unchanged.
 */
package app.interactor

import app.domain.TagsRepository
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferTag

class TagSearchUseCase(
    private val tagsRepository: TagsRepository
) {

    fun searchTags(query: String): io.reactivex.Single<List<OfferTag>> {
        return tagsRepository.searchTags(query)
    }
}
