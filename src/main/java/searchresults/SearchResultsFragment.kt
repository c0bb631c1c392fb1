/*
 * Shows one section per search-result category, using a phrase and a list of per-category counts
 * passed in the arguments Bundle. newInstance packs both values into the arguments, and the
 * delegated properties read them back once the view exists. onViewCreated walks the counts and,
 * for each entry, makes that category's section visible, embeds a child results fragment for the
 * phrase in the section's container, and prints the count. A "show more" button appears only when
 * a category has more than six results, and it opens a full results activity for that category
 * with the same phrase.
 */
package searchresults

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.SearchResultBinding
import app.extras.fragmentParcelableList as lazyFragmentParcelableList
import app.extras.fragmentString as lazyFragmentString
import app.insets.applyInsetsPadding
import app.resources.BaseFragment
import app.resources.ViewIds
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletSearchType
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchItemParams
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchKind
import pl.zenteno.android.gazetki.obsalix.view.search.SearchViewModel
import pl.zenteno.android.gazetki.obsalix.view.search.articles.ArticlesSearchResultActivity
import pl.zenteno.android.gazetki.obsalix.view.search.articles.ArticlesSearchResultFragment
import pl.zenteno.android.gazetki.obsalix.view.search.contractors.ContractorsSearchResultActivity
import pl.zenteno.android.gazetki.obsalix.view.search.contractors.ContractorsSearchResultFragment
import pl.zenteno.android.gazetki.obsalix.view.search.leaflets.LeafletsSearchResultActivity
import pl.zenteno.android.gazetki.obsalix.view.search.leaflets.LeafletsSearchResultFragment
import pl.zenteno.android.gazetki.obsalix.view.search.offers.OffersSearchResultActivity
import pl.zenteno.android.gazetki.obsalix.view.search.offers.OffersSearchResultFragment

class SearchResultsFragment : BaseFragment<SearchResultBinding>() {

    companion object Factory {

        /**
         * Use this instead of the constructor so the phrase and counts live in the arguments
         * Bundle rather than in fields.
         */
        fun newInstance(phrase: String, listOfItemsCount: List<SearchViewModel.SearchResultCounts>): SearchResultsFragment {
            val fragment = SearchResultsFragment()

            val args = Bundle()
            // These keys must match the ones read by the phrase and countsList properties below.
            args.putString("PHRASE", phrase)
            // The list is cast, not copied, so the caller must pass a java.util.ArrayList whose
            // elements are Parcelable.
            args.putParcelableArrayList("COUNTS_LIST", listOfItemsCount as java.util.ArrayList<out Parcelable>)

            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Passes false so the inflated layout is not attached to container at this point.
     */
    override val inflater = ({ inflater: LayoutInflater, container: ViewGroup? -> SearchResultBinding.inflate(inflater, container, false) })

    private val phrase by lazyFragmentString("PHRASE")
    private val countsList by lazyFragmentParcelableList<SearchViewModel.SearchResultCounts>("COUNTS_LIST")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.searchResultFragment.applyInsetsPadding(false, bottomnavbarheight = true)

        // Only kinds present in the list get bound; the list order does not matter because each
        // kind has its own container, and a repeated kind would replace the same container's
        // fragment again.
        for (count in countsList) {
            when (count.searchKind) {
                SearchKind.CONTRACTORS -> {
                    bindContractorsSection(count)
                }
                SearchKind.LEAFLETS -> {
                    bindLeafletsSection(count)
                }
                SearchKind.PRODUCTS -> {
                    bindProductsSection(count)
                }
                SearchKind.PRODUCTSINLEAFLETS -> {
                    bindProductsInLeafletsSection(count)
                }
                SearchKind.ARTICLES -> {
                    bindArticlesSection(count)
                }
            }
        }
    }

    /**
     * Each bind method follows the same steps: reveal the section, embed a preview fragment, set
     * up "show more", and show the count.
     */
    private fun bindArticlesSection(count: SearchViewModel.SearchResultCounts) {
        binding.rlArticles.visibility = View.VISIBLE

        // replace, rather than add, swaps out any fragment already in the container when the view
        // is rebuilt, so a second preview is not stacked on top; the tag lets the child be looked
        // up again later.
        childFragmentManager.beginTransaction()
                .replace(ViewIds.containerArticlesResult, ArticlesSearchResultFragment.newInstance(SearchItemParams(phrase, true)), "ARTICLES_SECTION_FRAGMENT")
                .commit()

        // The button and its listener are set up only above six results: a count of 6 leaves it
        // GONE, while 7 makes it VISIBLE and clickable.
        binding.showMoreArticles.visibility = if (count.itemsCount > 6) {
            binding.showMoreArticles.setOnClickListener(::onArticlesMoreClick)
            View.VISIBLE
        } else {
            View.GONE
        }

        // Shows the total in parentheses, for example 12 becomes "(12)".
        binding.tvArticlesCount.text = "(${count.itemsCount})"
    }

    private fun bindContractorsSection(count: SearchViewModel.SearchResultCounts) {
        binding.rlContractors.visibility = View.VISIBLE

        childFragmentManager.beginTransaction()
                .replace(ViewIds.containerContractorsResult, ContractorsSearchResultFragment.newInstance(SearchItemParams(phrase, true)), "CONTRACTORS_SECTION_FRAGMENT")
                .commit()

        binding.showMoreContractors.visibility = if (count.itemsCount > 6) {
            binding.showMoreContractors.setOnClickListener(::onContractorsMoreClick)
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.tvContractorsCount.text = "(${count.itemsCount})"
    }

    /**
     * Uses the leaflet results fragment in LEAFLET mode; the products-in-leaflets section reuses
     * the same fragment class with OFFER_IN_LEAFLET.
     */
    private fun bindLeafletsSection(count: SearchViewModel.SearchResultCounts) {
        binding.rlLeaflets.visibility = View.VISIBLE

        childFragmentManager.beginTransaction()
                .replace(ViewIds.containerLeafletsResult, LeafletsSearchResultFragment.newInstance(SearchItemParams(phrase, true), LeafletSearchType.LEAFLET, false), "LEAFLETS_SECTION_FRAGMENT")
                .commit()

        binding.showMoreLeaflets.visibility = if (count.itemsCount > 6) {
            binding.showMoreLeaflets.setOnClickListener(::onLeafletsMoreClick)
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.tvLeafletsCount.text = "(${count.itemsCount})"
    }

    /**
     * Products are shown in the offers views and container, which is why the names here differ
     * from the kind.
     */
    private fun bindProductsSection(count: SearchViewModel.SearchResultCounts) {
        binding.rlOffers.visibility = View.VISIBLE

        childFragmentManager.beginTransaction()
                .replace(ViewIds.containerOffersResult, OffersSearchResultFragment.newInstance(SearchItemParams(phrase, true), false), "PRODUCTS_SECTION_FRAGMENT")
                .commit()

        binding.showMoreOffers.visibility = if (count.itemsCount > 6) {
            binding.showMoreOffers.setOnClickListener(::onProductsMoreClick)
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.tvOffersCount.text = "(${count.itemsCount})"
    }

    /**
     * Same fragment and activity classes as the leaflets section, told apart only by
     * LeafletSearchType.OFFER_IN_LEAFLET.
     */
    private fun bindProductsInLeafletsSection(count: SearchViewModel.SearchResultCounts) {
        binding.rlOffersInLeaflets.visibility = View.VISIBLE

        childFragmentManager.beginTransaction()
                .replace(ViewIds.containerOffersInLeafletsResult, LeafletsSearchResultFragment.newInstance(SearchItemParams(phrase, true), LeafletSearchType.OFFER_IN_LEAFLET, false), "PRODUCTS_IN_LEAFLETS_SECTION_FRAGMENT")
                .commit()

        binding.showMoreOffersInLeaflets.visibility = if (count.itemsCount > 6) {
            binding.showMoreOffersInLeaflets.setOnClickListener(::onOfferInLeafletsMoreClick)
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.tvOffersInLeafletsCount.text = "(${count.itemsCount})"
    }

    /**
     * The click handlers ignore the view; they take it only so that ::onXxxMoreClick fits
     * setOnClickListener. They build SearchItemParams from the phrase alone, leaving the other
     * parameters at their defaults, unlike the preview fragments.
     */
    private fun onOfferInLeafletsMoreClick(view: View?) {
        startActivity(LeafletsSearchResultActivity.createIntent(requireContext(), SearchItemParams(key = phrase), LeafletSearchType.OFFER_IN_LEAFLET))
    }

    private fun onProductsMoreClick(view: View?) {
        startActivity(OffersSearchResultActivity.createIntent(requireContext(), SearchItemParams(key = phrase)))
    }

    private fun onLeafletsMoreClick(view: View?) {
        startActivity(LeafletsSearchResultActivity.createIntent(requireContext(), SearchItemParams(key = phrase), LeafletSearchType.LEAFLET))
    }

    private fun onContractorsMoreClick(view: View?) {
        startActivity(ContractorsSearchResultActivity.createIntent(requireContext(), SearchItemParams(key = phrase)))
    }

    private fun onArticlesMoreClick(view: View?) {
        startActivity(ArticlesSearchResultActivity.createIntent(requireContext(), SearchItemParams(key = phrase)))
    }
}
