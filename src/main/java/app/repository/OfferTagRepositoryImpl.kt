/*
 * Keeps the user's tags in step between the remote API and a local store. syncTags pulls the
 * favourite tags and replaces the local list with them, and setTagLiked updates the API and the
 * local entry in parallel. Searches go only to the API, while observation reads only the local
 * store through LiveData.
 */
package app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.api.ApiService
import app.data.model.TagEntity
import app.domain.TagsRepository
import app.domain.UserRepository
import app.repository2.LocalStore
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferTag
import pl.zenteno.android.gazetki.obsalix.domain.repository.FavouritesGetType
import io.reactivex.Completable
import io.reactivex.Single

class OfferTagRepositoryImpl(
    private val apiDataSource: ApiService,
    private val localDataSource: LocalStore,
    private val userRepository: UserRepository
) : TagsRepository {

    /**
     * The local list is replaced only after the remote fetch succeeds; if the fetch fails, nothing
     * is written locally.
     */
    override fun syncTags(): Completable {
        return apiDataSource.getFavouriteTags(
            userRepository.getToken()
        ).flatMapCompletable { replaceTags(it) }
    }

    override fun searchTags(query: String): Single<List<OfferTag>> =
        apiDataSource.getTags(userRepository.getToken(), query)
            .map {
                it.toOfferTagList()
            }

    /**
     * Each emission from the local store is remapped to OfferTag, keeping the order the store
     * emits.
     */
    override fun observeTags(): LiveData<List<OfferTag>> =
        localDataSource.getProgress().map {
            it.toOfferTagListSorted()
        }

    override fun clearTags(): Completable =
        localDataSource.replaceAll(emptyList())

    override fun saveTags(items: List<TagEntity>): Completable {
        return localDataSource.replaceAll(items)
    }

    /**
     * mergeWith runs the API update and the local save together; the result completes once both
     * finish and fails if either does.
     */
    override fun setTagLiked(offerTag: OfferTag): Completable {
        return apiDataSource.updateFavourite(
            userRepository.getToken(),
            FavouritesGetType.TAG_TYPES.value,
            offerTag.name,
            offerTag.isLikedTag
        ).mergeWith(localDataSource.saveEntry(TagEntity.from(offerTag)))
    }

    private fun replaceTags(items: List<TagEntity>): Completable =
        localDataSource.replaceAll(items)

    private fun List<TagEntity>.toOfferTagListSorted(): List<OfferTag> =
        this.map { OfferTag.from(it) }.toList()

    private fun List<TagEntity>.toOfferTagList(): List<OfferTag> = this.map { OfferTag.from(it) }
}
