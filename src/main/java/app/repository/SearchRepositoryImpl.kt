/*
 * Runs searches through ApiService for the SearchRepository interface, adding the user's token and
 * city coordinates from UserRepository to each request. Each public method issues one API call and
 * maps the response inside the returned Single. The main search method picks a per-kind helper by
 * SearchKind. Each helper turns the shared SearchResponse into a CombinedSearchResult with only
 * that kind's field filled. The companion object holds the mapping extensions, which keep no
 * state.
 */
package app.repository

import app.api.ApiService
import app.entity.ContractorFilterEntity
import app.entity.SearchResponse
import app.entity.SearchResultEntity
import app.domain.SearchRepository
import app.domain.UserRepository
import pl.zenteno.android.gazetki.obsalix.domain.entity.Article
import pl.zenteno.android.gazetki.obsalix.domain.entity.ArticlesSearchResult
import pl.zenteno.android.gazetki.obsalix.domain.entity.City
import pl.zenteno.android.gazetki.obsalix.domain.entity.CombinedSearchResult
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorFilter
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorWithFavourite
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorsSearchResult
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletItem
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletsSearchResult
import pl.zenteno.android.gazetki.obsalix.domain.entity.Offer
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferTag
import pl.zenteno.android.gazetki.obsalix.domain.entity.ProductsSearchResult
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchKind
import io.reactivex.Single

class SearchRepositoryImpl(
    private val apiDataSource: ApiService,
    private val userRepository: UserRepository
) : SearchRepository {

    /**
     * Fetches contractor filter options for one search kind and key. When no city is set, it sends
     * 0.0 for both latitude and longitude instead of leaving the location out.
     */
    override fun searchByKindAndContractor(
        searchKind: SearchKind,
        kindKey: String,
        contractorSearchKey: String
    ): Single<List<ContractorFilter>> {
        // The token and city are read when this method runs, not when the Single is subscribed, so
        // a later change does not reach a request that is already built.
        val city = userRepository.getCity()
        return apiDataSource.searchContractorsFilter(
            userRepository.getToken(),
            searchKind.value,
            kindKey,
            contractorSearchKey,
            city?.lat ?: 0.0,
            city?.lon ?: 0.0
        ).map { it.toContractorFilter() }
    }

    /**
     * Calls the same search endpoint with the same fixed type argument as searchOfferTags, and
     * keeps only the results that carry a contractor entity.
     */
    override fun searchContractorNames(searchString: String): Single<List<ContractorWithFavourite>> =
        apiDataSource.search(userRepository.getToken(), searchString, "C111")
            .map { it.toContractorsWithFavourite() }

    /**
     * Asks for page 0 with no contractor filter and expired offers excluded. It keeps only the
     * response's totalItems and throws the returned items away.
     */
    override fun countSearchResults(
        searchKind: SearchKind,
        searchString: String
    ): Single<Int?> {
        val city = userRepository.getCity()
        return apiDataSource.getSearchResults(
            userRepository.getToken(),
            searchKind.value,
            searchString,
            0,
            "",
            false,
            city?.lat ?: 0.0,
            city?.lon ?: 0.0
        ).map { it.toTotalItems() }
    }

    /**
     * Sends the same request as searchContractorNames. Only the mapping differs: this one keeps
     * the results that carry a tag entity.
     */
    override fun searchOfferTags(searchString: String): Single<List<OfferTag>> =
        apiDataSource.search(userRepository.getToken(), searchString, "C111")
            .map { it.toOfferTags() }


    /**
     * Builds one page of results for the given kind. contractorsId is passed through unchanged,
     * and countSearchResults uses an empty string to mean no contractor filter.
     */
    override fun search(
        searchString: String,
        searchKind: SearchKind,
        page: Int,
        contractorsId: String,
        includeExpiredOffers: Boolean
    ): Single<CombinedSearchResult?> {
        val city = userRepository.getCity()
        // The when has no else branch, so it covers every SearchKind. Adding a kind stops this
        // compiling until that kind gets its own branch.
        return when (searchKind) {
            SearchKind.PRODUCTSINLEAFLETS -> searchProductsInLeaflets(
                searchString,
                page,
                contractorsId,
                includeExpiredOffers,
                city
            )
            SearchKind.LEAFLETS -> searchLeaflets(
                searchString,
                page,
                contractorsId,
                includeExpiredOffers,
                city
            )
            SearchKind.PRODUCTS -> searchProducts(
                searchString,
                page,
                contractorsId,
                includeExpiredOffers,
                city
            )
            // Articles and contractors take no includeExpiredOffers argument, and their helpers
            // always send false for it.
            SearchKind.ARTICLES -> searchArticles(
                searchString,
                page,
                contractorsId,
                city
            )
            SearchKind.CONTRACTORS -> searchContractors(
                searchString,
                page,
                contractorsId,
                city
            )

        }
    }

    private fun searchContractors(
        searchString: String,
        page: Int,
        contractorsId: String,
        city: City?
    ): Single<CombinedSearchResult?> =
        apiDataSource.getSearchResults(
            userRepository.getToken(),
            SearchKind.CONTRACTORS.value,
            searchString,
            page,
            contractorsId,
            false,
            city?.lat ?: 0.0,
            city?.lon ?: 0.0
        ).map { it.toContractorsResult() }

    private fun searchLeaflets(
        searchString: String,
        page: Int,
        contractorsId: String,
        includeExpiredOffers: Boolean,
        city: City?
    ): Single<CombinedSearchResult?> =
        apiDataSource.getSearchResults(
            userRepository.getToken(),
            SearchKind.LEAFLETS.value,
            searchString,
            page,
            contractorsId,
            includeExpiredOffers,
            city?.lat ?: 0.0,
            city?.lon ?: 0.0
        ).map { it.toLeafletsResult() }

    /**
     * Products-in-leaflets results go into leafletsSearchResult as LeafletItem, the same field and
     * item type the LEAFLETS kind fills.
     */
    private fun searchProductsInLeaflets(
        searchString: String,
        page: Int,
        contractorsId: String,
        includeExpiredOffers: Boolean,
        city: City?
    ): Single<CombinedSearchResult?> =
        apiDataSource.getSearchResults(
            userRepository.getToken(),
            SearchKind.PRODUCTSINLEAFLETS.value,
            searchString,
            page,
            contractorsId,
            includeExpiredOffers,
            city?.lat ?: 0.0,
            city?.lon ?: 0.0
        ).map { it.toProductsInLeafletsResult() }

    private fun searchProducts(
        searchString: String,
        page: Int,
        contractorsId: String,
        includeExpiredOffers: Boolean,
        city: City?
    ): Single<CombinedSearchResult?> =
        apiDataSource.getSearchResults(
            userRepository.getToken(),
            SearchKind.PRODUCTS.value,
            searchString,
            page,
            contractorsId,
            includeExpiredOffers,
            city?.lat ?: 0.0,
            city?.lon ?: 0.0
        ).map { it.toProductsResult() }

    private fun searchArticles(
        searchString: String,
        page: Int,
        contractorsId: String,
        city: City?
    ): Single<CombinedSearchResult?> =
        apiDataSource.getSearchResults(
            userRepository.getToken(),
            SearchKind.ARTICLES.value,
            searchString,
            page,
            contractorsId,
            false,
            city?.lat ?: 0.0,
            city?.lon ?: 0.0
        ).map { it.toArticlesResult() }

    /**
     * Private extensions used only by the mapping steps above; they hold no state.
     */
    companion object {
        /**
         * A missing or empty products list gives a CombinedSearchResult built with no arguments,
         * not a result with zero items, and totalItems is copied only when items exist. For
         * example, a response with totalItems 40 and an empty list still returns the no-argument
         * result.
         */
        private fun SearchResponse.toProductsResult() =
            if (!products.isNullOrEmpty()) {
                // The !! cannot throw here, because the isNullOrEmpty check above has already
                // ruled out null, as long as the property returns the same value on both reads.
                CombinedSearchResult(
                    productsSearchResult = ProductsSearchResult(
                        totalItems = this.totalItems,
                        items = products!!.map { Offer.from(it) }
                    )
                )
            } else CombinedSearchResult()

        private fun SearchResponse.toProductsInLeafletsResult() =
            if (!productsInLeaflets.isNullOrEmpty()) {
                CombinedSearchResult(
                    leafletsSearchResult = LeafletsSearchResult(
                        totalItems = this.totalItems,
                        items = productsInLeaflets!!.map { LeafletItem.from(it) }
                    )
                )
            } else CombinedSearchResult()

        private fun SearchResponse.toLeafletsResult() =
            if (!leaflets.isNullOrEmpty()) {
                CombinedSearchResult(
                    leafletsSearchResult = LeafletsSearchResult(
                        totalItems = this.totalItems,
                        items = leaflets!!.map { LeafletItem.from(it) }
                    )
                )
            } else CombinedSearchResult()

        private fun SearchResponse.toContractorsResult() =
            if (!contractors.isNullOrEmpty()) {
                CombinedSearchResult(
                    contractorsSearchResult = ContractorsSearchResult(
                        totalItems = this.totalItems,
                        items = contractors!!.map {
                            ContractorWithFavourite.from(it)
                        }
                    )
                )
            } else CombinedSearchResult()

        // Unlike the other kinds, yields null when the response has no articles.
        private fun SearchResponse.toArticlesResult(): CombinedSearchResult? {
            // let binds articles to it once, so the null check smart-casts it and no !! is needed,
            // unlike in the other converters.
            return articles.let {
                if (!it.isNullOrEmpty())
                    CombinedSearchResult(
                        articlesSearchResult = ArticlesSearchResult(
                            totalItems = this.totalItems,
                            items = it.map {
                                Article.from(it)
                            }
                        )
                    )
                else
                    null
            }
        }

        /**
         * Search results come as a mixed list. For example, three results holding tag, contractor
         * and tag become two OfferTags, and the contractor result is dropped.
         */
        private fun List<SearchResultEntity>.toOfferTags() =
            this.filter { it.tagEntity != null }
                .map { OfferTag.from(it.tagEntity!!) }

        /**
         * Works like toOfferTags the other way round: results without a contractor entity are
         * dropped, so tag-only results never show up as contractors.
         */
        private fun List<SearchResultEntity>.toContractorsWithFavourite() =
            this.filter { it.contractorEntity != null }
                .map { ContractorWithFavourite.from(it.contractorEntity!!) }

        private fun SearchResponse.toTotalItems() = this.totalItems

        /**
         * Maps each entity one to one with no filtering, so an empty list stays empty.
         */
        private fun List<ContractorFilterEntity>.toContractorFilter() =
            this.map { ContractorFilter.from(it) }
    }
}
