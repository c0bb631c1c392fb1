/*
 * Loads a page of filter items from the API using the user's current token and maps each returned
 * entity to a domain filter item.
 */
package app.repository

import app.api.ApiService
import app.domain.FilterRepository
import app.domain.UserRepository
import app.entity.FilterItemEntity
import pl.zenteno.android.gazetki.obsalix.domain.entity.FilterItem
import pl.zenteno.android.gazetki.obsalix.domain.entity.FilterItemType
import io.reactivex.Single

class FilterRepositoryImpl(
    private val apiDataSource: ApiService,
    private val userRepository: UserRepository
) : FilterRepository {
    /**
     * A null item type falls back to the category item type's value. A null parent id is passed to
     * the API unchanged.
     */
    override fun getFilterItems(
        filter: String,
        itemType: String?,
        parentId: String?,
        page: Int,
        pageSize: Int
    ): Single<List<FilterItem>> =
        apiDataSource.getFilters(
            userRepository.getToken(),
            filter,
            itemType ?: FilterItemType.CATEGORY_ITEM_TYPE.value,
            parentId, page,
            pageSize,
        ).map(::mapToFilterItems)


    private fun mapToFilterItems(filterEntity: List<FilterItemEntity>): List<FilterItem> =
        filterEntity.map { FilterItem.from(it) }
}
