/*
 * Declares leaflet operations as RxJava types. The viewer data, the searched list and the reading
 * progress each arrive as a Single, while fetchLeafletPages signals only completion or error.
 */
package app.domain;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletItem;
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletSearchParams;
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletViewer;

/**
 * Leaflets: the searched list, one leaflet for the viewer, and the user's reading progress.
 */
public interface LeafletSearchRepository {
    /**
     * The showedLeafletsIdsList parameter is a single String, not a collection.
     */
    Single<LeafletViewer> fetchLeafletViewers(int leafletId, String imageClass, String thumbnailImageClass, String logoImageClass, boolean verbose, String showedLeafletsIdsList);

    /**
     * Paging uses page and pageSize, passed separately from the search parameters.
     */
    Single<List<LeafletItem>> searchLeaflets(LeafletSearchParams searchParams, int page, int pageSize, String imageClass, String logoImageClass);

    Completable fetchLeafletPages(int leafletId, int page);

    Single<Integer> fetchLeafletProgress(int leafletId);
}
