/*
 * Bundles up to four optional per-category search results, each null by default so callers fill
 * only the categories they have.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

data class CombinedSearchResult(
    val productsSearchResult: ProductsSearchResult? = null,
    val leafletsSearchResult: LeafletsSearchResult? = null,
    val contractorsSearchResult: ContractorsSearchResult? = null,
    val articlesSearchResult: ArticlesSearchResult? = null
) {
    /**
     * Replaces the generated text with a "SearchResult(...)" label, printing absent categories as
     * null.
     */
    override fun toString(): String =
        "SearchResult(productsSearchResult=" + productsSearchResult + ", leafletsSearchResult=" +
            leafletsSearchResult + ", contractorsSearchResult=" + contractorsSearchResult +
            ", articlesSearchResult=" + articlesSearchResult + ")"
}
