package app.domain;

import io.reactivex.Single;

import java.util.List;

import pl.zenteno.android.gazetki.obsalix.domain.entity.FilterItem;

/**
 * The filter items (categories and the like) offered for leaflets and offers.
 */
public interface FilterRepository {
    Single<List<FilterItem>> getFilterItems(String filter, String itemType, String parentId, int page, int pageSize);
}
