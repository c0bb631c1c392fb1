package app.interactor

import androidx.lifecycle.LiveData
import app.repository.TagsRepository
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferTag

class OfferTagUseCase(
    private val tagsRepository: TagsRepository
) {

    /**
     * Always builds the tag with 0 and true; use addOfferTag to pass other values.
     */
    fun addTag(tag: String): ve.a_2 {
        return tagsRepository.addTag(OfferTag(0, tag, true))
    }

    fun addOfferTag(offerTag: OfferTag): ve.a_2 {
        return tagsRepository.addTag(offerTag)
    }

    fun getTags(): LiveData<*> {
        return tagsRepository.getTags()
    }

    fun clearTags(): ve.a_2 {
        return tagsRepository.clearTags()
    }
}
