/*
 * Declares five search calls, each returning an RxJava Single: contractor filters for a kind and
 * key, contractor names with favourites, a result count, offer tags, and the combined result. Only
 * search takes a page number, a contractor id string and whether expired offers are included; none
 * of the other calls takes a page.
 */
package app.domain;

import io.reactivex.Single;

import java.util.List;

import pl.zenteno.android.gazetki.obsalix.domain.entity.CombinedSearchResult;
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorFilter;
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorWithFavourite;
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferTag;
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchKind;

/**
 * Searching by phrase across leaflets, offers, stores and articles.
 */
public interface SearchRepository {
    Single<List<ContractorFilter>> searchByKindAndContractor(SearchKind searchKind, String kindKey, String contractorSearchKey);

    Single<List<ContractorWithFavourite>> searchContractorNames(String searchString);

    Single<Integer> countSearchResults(SearchKind searchKind, String searchString);

    Single<List<OfferTag>> searchOfferTags(String searchString);

    Single<CombinedSearchResult> search(String searchString, SearchKind searchKind, int page, String contractorsId, boolean includeExpiredOffers);
}
