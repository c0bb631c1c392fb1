/*
 * Manages offer tags through TagsRepository: storing liked tags, observing the tag list as
 * LiveData and syncing.
 */
package app.interactor

import androidx.lifecycle.LiveData
import app.domain.TagsRepository
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferTag

class OfferTagUseCase(
    private val tagsRepository: TagsRepository
) {

    /**
     * Builds OfferTag(0, tag, true) from the text and stores it through setTagLiked. addOfferTag
     * makes the same call with a tag the caller builds.
     */
    fun addTag(tag: String): io.reactivex.Completable {
        return tagsRepository.setTagLiked(OfferTag(0, tag, true))
    }

    fun addOfferTag(offerTag: OfferTag): io.reactivex.Completable {
        return tagsRepository.setTagLiked(offerTag)
    }

    /**
     * LiveData from observeTags; observers receive the repository's current list and later
     * changes.
     */
    fun getTags(): LiveData<List<OfferTag>> {
        return tagsRepository.observeTags()
    }

    fun clearTags(): io.reactivex.Completable {
        return tagsRepository.syncTags()
    }
}
