/*
 * Turns a paged feed of OfferFeedItem into a RecyclerView list that mixes offer cards, rectangle
 * ad slots, native ad slots and one trailing network-state row. Each position's view type picks
 * the holder created in onCreateViewHolder, and bind then hands that holder its item. Offer cards
 * read adapter-wide state: the adult-content flag, the lazily resolved image loader and option
 * sets, and the first-bind capture of an add-to-list button. They report taps through the
 * constructor callbacks. The shown count is capped by adsPerPage times the column count, and
 * recycled offer and ad holders release their image tasks and ad views.
 */
package pl.zenteno.android.gazetki.obsalix.view.offers

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.core.widget.TextViewCompat
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import app.binding.ItemOfferBinding
import app.binding.RectangleAdBinding
import app.extras.BaseViewHolder
import androidx.paging.PagedListAdapter
import app.analytics2.AdUnitIds
import app.analytics2.AnalyticsTracker
import app.network.NetworkState
import pl.obsalix.rodo.RodoAppConnector
import pl.zenteno.android.gazetki.obsalix.domain.entity.FilterOfferType
import pl.zenteno.android.gazetki.obsalix.domain.entity.Offer
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferFeedItem
import pl.zenteno.android.gazetki.obsalix.domain.entity.OffersFilterValue
import app.resources.DrawableIds
import app.resources.IntegerIds
import app.resources.LayoutIds
import app.resources.StringResources
import app.resources.TextStyleIds
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named
import org.koin.mp.KoinPlatformTools
import ui.image.ImageViewWrapper

/**
 * Each callback is invoked from an OfferViewHolder listener. adsPerPage is used only to compute
 * the item cap, and a value of zero or less turns the cap off.
 */
class OffersRecyclerAdapter(
    context: Context,
    private var adultContentUnlocked: Boolean,
    private val onOfferClick: (Offer) -> Unit,
    private val onLinkClick: (String) -> Unit,
    private val onAddListClick: (Offer, Float, Float) -> Unit,
    private val onAddedListClick: (Offer) -> Unit,
    private val onUnlockContentClick: () -> Unit,
    private val onContractorClick: (Offer) -> Unit,
    private val adsPerPage: Int
) : PagedListAdapter<OfferFeedItem, BaseViewHolder>(OfferFeedItem.ITEMS_COMPARATOR), KoinComponent {

    /**
     * Resolved from Koin on first access, not at construction, so the Koin container only has to
     * be running by the first offer bind.
     */
    private val imageLoader: ImageLoader by lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().get(ImageLoader::class, null, null)
    }
    private val filterValue: OffersFilterValue by lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().get(OffersFilterValue::class, null, null)
    }
    /**
     * These options, resolved under the UIL_RECYCLER qualifier, are used for offer images only;
     * store logos use defaultImageOptions instead.
     */
    private val listImageOptions: DisplayImageOptions by lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().get(DisplayImageOptions::class, named("UIL_RECYCLER"), null)
    }
    /**
     * Caches in memory only and decodes as RGB_565, which uses 2 bytes per pixel where ARGB_8888
     * uses 4, while a placeholder shows during loading.
     */
    private val defaultImageOptions by lazy { defaultDisplayOptions() }
    /**
     * Read once per adapter; its first and second values become the first custom targeting pair of
     * every ad request.
     */
    private val dfpKeyword = RodoAppConnector.getDFPKeyword()
    /**
     * Null or success means no network row; any other state adds one extra position at the end.
     */
    private var networkState: NetworkState? = null
    /**
     * Only the first OfferViewHolder ever bound stores its add button, because the flag is never
     * set back to true.
     */
    private var isFirstBind = true
    private var addToListButton: ImageButton? = null
    /**
     * For example, 3 ads per page and a column count of 2 give a cap of 6 positions.
     */
    private val maxItems = adsPerPage * context.resources.getInteger(IntegerIds.column_count_papers)
    private val adSize = AdUnitIds.createRectangleAdSize(context.resources)
    private val adUnitId = AdUnitIds.ofertyAdUnit

    private fun defaultDisplayOptions(): DisplayImageOptions {
        return DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .showImageOnLoading(DrawableIds.ic_test_placeholder_smallest)
            .cacheOnDisk(false)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build()
    }

    /**
     * Returns null until some offer card has been bound, and afterwards keeps returning that first
     * card's button.
     */
    fun getAddToListButton(): ImageButton? {
        return addToListButton
    }

    /**
     * Returns the same button as getAddToListButton.
     */
    fun getFeedbackItem(): ImageButton? = getAddToListButton()

    fun refreshItems() = showAdultContent()

    /**
     * updateOffer and updatePosition both delegate to setOfferAddedToList unchanged.
     */
    fun updateOffer(offerId: Int, isAdded: Boolean) = setOfferAddedToList(offerId, isAdded)

    fun updatePosition(offerId: Int, isAdded: Boolean) = setOfferAddedToList(offerId, isAdded)

    /**
     * Drops the shown offers, e.g. before a new search.
     */
    fun clearState() = submitList(null)

    private val isNetworkStateActive: Boolean
        get() = networkState != null && networkState != NetworkState.success

    /**
     * For example, with a cap of 6, 10 loaded items and a loading state, the count is 6 + 1 = 7.
     * When adsPerPage is 0, all 10 items plus the row give 11.
     */
    override fun getItemCount(): Int {
        // The network row adds one position after the items while it is active.
        val count = if (adsPerPage > 0 && super.getItemCount() > maxItems) {
            maxItems
        } else super.getItemCount()
        return if (isNetworkStateActive) count + 1 else count
    }

    /**
     * A null item, such as an unloaded paging placeholder, yields -100. That value matches no
     * explicit branch, so onCreateViewHolder builds an offer holder for it.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isNetworkStateActive && position == itemCount - 1) {
            LayoutIds.item_network
        } else getItem(position)?.viewType ?: -100
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The network row sits past the data items, so it is given null instead of looking up an
        // item at that position.
        holder.bind(if (holder is NetworkViewHolder) null else getItem(position))
    }

    /**
     * Any non-empty payload is treated as a loading signal and skips the full bind, so only
     * holders implementing LoadingAware may receive payloads.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            (holder as LoadingAware).setLoading(true)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // 1 selects the native ad slot, 2 the rectangle ad, and the network layout id the status
        // row; every other value, including -100, produces an offer card.
        return when (viewType) {
            1 -> {
                NativeAdViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(LayoutIds.item_leaflet_native_ad, parent, false)
                )
            }
            2 -> {
                AdViewHolder(
                    RectangleAdBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
            LayoutIds.item_network -> {
                NetworkViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(LayoutIds.item_network, parent, false)
                )
            }
            else -> {
                OfferViewHolder(
                    ItemOfferBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    onOfferClick,
                    onContractorClick
                )
            }
        }
    }

    /**
     * Cancels pending image loads or destroys the ad view before the holder is reused for another
     * position.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        if (holder is OfferViewHolder) {
            holder.release()
        }
        if (holder is AdViewHolder) {
            holder.release()
        }
        super.onViewRecycled(holder)
    }

    fun setNetworkState(newNetworkState: NetworkState?) {
        // A null list does not equal 0 here, so the state is still recorded when no list has been
        // submitted.
        if (currentList?.size == 0) {
            return
        }
        val oldNetworkState = networkState
        val wasActive = isNetworkStateActive
        networkState = newNetworkState
        val isActive = isNetworkStateActive
        when {
            // When the row appears or disappears, the index just past the shown data items is
            // passed.
            wasActive != isActive -> {
                // After the row disappears, itemCount no longer includes it, so itemCount equals
                // the removed row's index. After it appears, the row is the last position,
                // itemCount - 1.
                if (wasActive) {
                    notifyItemRemoved(itemCount)
                } else {
                    notifyItemInserted(itemCount - 1)
                }
            }
            // This is a reference comparison, so a new state instance replaces the one shown while
            // the row stays visible, and the row is rebound.
            isActive && oldNetworkState !== newNetworkState -> {
                notifyItemChanged(itemCount - 1)
            }
        }
    }

    /**
     * Rebinding every row makes bindOfferState hide all censor overlays now that the flag is true.
     */
    fun showAdultContent() {
        adultContentUnlocked = true
        notifyDataSetChanged()
    }

    /**
     * Scans the current page in order and uses the first item whose offer id matches. Items
     * without an offer are skipped, and when nothing matches the call does nothing.
     */
    fun setOfferAddedToList(offerId: Int, isAdded: Boolean) {
        val list = currentList ?: return
        var index = -1
        for (i in list.indices) {
            if (list[i]?.offer?.id == offerId) {
                index = i
                break
            }
        }
        if (index != -1) {
            // The flag is changed on the item in place, and the rebind of that single position
            // then shows the matching icon.
            currentList?.get(index)?.offer?.isAddedToShoppingList = isAdded
            notifyItemChanged(index)
        }
    }


    inner class OfferViewHolder(
        private val binding: ItemOfferBinding,
        onOfferClick: (Offer) -> Unit,
        onContractorClick: (Offer) -> Unit
    ) : BaseViewHolder(binding.root), LoadingAware {

        private var offer: Offer? = null
        private val offerImageWrapper = ImageViewWrapper(binding.offerImage, false)
        private val storeImageWrapper = ImageViewWrapper(binding.storeImage, false)

        /**
         * The listeners are attached once per holder and read the offer field, so they act on
         * whichever offer was bound last. Most of them ignore taps while the censor overlay is
         * visible.
         */
        init {
            binding.offerFrameLayout.setOnClickListener {
                if (binding.censoredView.root.visibility == View.GONE) {
                    offer?.let {
                        onOfferClick(it)
                        // Rebinds every row after the click callback has run.
                        this@OffersRecyclerAdapter.notifyDataSetChanged()
                    }
                }
            }
            binding.goToLinkView.goToLinkIcon.setOnClickListener {
                if (binding.censoredView.root.visibility == View.GONE) {
                    offer?.link?.let {
                        onLinkClick(it)
                    }
                }
            }
            // The flag and icons change at once, with no rebind. The callback receives the icon's
            // top-left position in screen coordinates.
            binding.addToListIcon.setOnClickListener {
                if (binding.censoredView.root.visibility == View.GONE) {
                    offer?.let {
                        it.isAddedToShoppingList = true
                        val location = IntArray(2)
                        binding.addToListIcon.getLocationOnScreen(location)
                        onAddListClick(it, location[0].toFloat(), location[1].toFloat())
                        binding.addedToListIcon.visibility = View.VISIBLE
                        binding.addToListIcon.visibility = View.GONE
                    }
                }
            }

            binding.addedToListIcon.setOnClickListener {
                if (binding.censoredView.root.visibility == View.GONE) {
                    offer?.let {
                        it.isAddedToShoppingList = false
                        onAddedListClick(it)
                        binding.addedToListIcon.visibility = View.GONE
                        binding.addToListIcon.visibility = View.VISIBLE
                    }
                }
            }

            // Works while the overlay is showing; it needs only a bound offer.
            binding.censoredView.btnUnlock.setOnClickListener {
                if (offer != null) {
                    onUnlockContentClick()
                }
            }

            binding.storeImage.setOnClickListener {
                offer?.let {
                    onContractorClick(it)
                }
            }
        }

        override fun bind(data: Any?) {
            bindOffer(data as OfferFeedItem?)
        }

        /**
         * true hides the censor overlay and shows the divider, and false does the reverse.
         */
        override fun setLoading(isLoading: Boolean) {
            if (isLoading) {
                binding.censoredView.root.visibility = View.GONE
                binding.divider.visibility = View.VISIBLE
            } else {
                binding.censoredView.root.visibility = View.VISIBLE
                binding.divider.visibility = View.GONE
            }
        }

        /**
         * Casts the feed item straight to Offer, so only Offer items may reach this holder.
         */
        fun bindOffer(offer: OfferFeedItem?) {
            (offer as Offer)

            if (isFirstBind) {
                addToListButton = binding.addToListIcon
                isFirstBind = false
            }

            this.offer = offer
            // The result follows the default locale: 12.5 becomes "12.50" or "12,50", and the
            // split uses whichever separator appears. The base and promo views both get the same
            // two parts.
            val price = String.format("%.2f", offer.price)
            val priceArray = if (price.contains(".")) {
                price.split(".")
            } else {
                price.split(",")
            }
            if (priceArray.size > 1) {
                binding.offerPriceWholeBase.text = priceArray[0]
                binding.offerPriceSmallBase.text = priceArray[1]
                binding.offerPriceWholePromo.text = priceArray[0]
                binding.offerPriceSmallPromo.text = priceArray[1]
            }
            // Length counts the separator and decimals: 1234.5 gives "1234.50", 7 characters,
            // which gets the long styles, and 12345.5 gives "12345.50", 8 characters, which gets
            // the extra-long styles.
            if (price.length == 7) {
                TextViewCompat.setTextAppearance(binding.offerPriceWholeBase, TextStyleIds.TextStyle_Price_Long_ColorPrimary)
                TextViewCompat.setTextAppearance(binding.offerPriceSmallBase, TextStyleIds.TextStyle_Price_Long_Small_ColorPrimary)
                TextViewCompat.setTextAppearance(binding.offerPriceWholePromo, TextStyleIds.TextStyle_Price_Long_White)
                TextViewCompat.setTextAppearance(binding.offerPriceSmallPromo, TextStyleIds.TextStyle_Price_Long_Small_White)
            } else if (price.length > 7) {
                TextViewCompat.setTextAppearance(binding.offerPriceWholeBase, TextStyleIds.TextStyle_Price_ExtraLong_ColorPrimary)
                TextViewCompat.setTextAppearance(binding.offerPriceSmallBase, TextStyleIds.TextStyle_Price_ExtraLong_Small_ColorPrimary)
                TextViewCompat.setTextAppearance(binding.offerPriceWholePromo, TextStyleIds.TextStyle_Price_ExtraLong_White)
                TextViewCompat.setTextAppearance(binding.offerPriceSmallPromo, TextStyleIds.TextStyle_Price_ExtraLong_Small_White)
            }
            // The same Offer is passed as both arguments; the adult check reads the second one.
            bindOfferState(offer, offer)
        }

        /**
         * The link check reads the holder's offer field, which bindOffer has already set to this
         * offer.
         */
        private fun bindOfferState(offer: Offer, payload: Offer) {
            if (offer.isAddedToShoppingList) {
                binding.addedToListIcon.visibility = View.VISIBLE
                binding.addToListIcon.visibility = View.GONE
            } else {
                binding.addedToListIcon.visibility = View.GONE
                binding.addToListIcon.visibility = View.VISIBLE
            }
            if (!this.offer?.link.isNullOrBlank()) {
                binding.goToLinkView.root.visibility = View.VISIBLE
            } else {
                binding.goToLinkView.root.visibility = View.GONE
            }
            // INVISIBLE keeps the badge's space in the layout, so cards with and without a badge
            // share the same height.
            if (offer.isSuperOffer || offer.discount > 0) {
                binding.isTopOfferLayout.visibility = View.VISIBLE
            } else {
                binding.isTopOfferLayout.visibility = View.INVISIBLE
            }
            binding.offerName.text = offer.title
            // A discount of 25 shows "25" followed by the percent string; without a discount the
            // top-offer label is shown.
            binding.offerPromo.text =
                if (offer.discount > 0) offer.discount.toString() + binding.offerPromo.context.getString(StringResources.offer_discount_percent)
                else binding.offerPromo.context.getString(StringResources.offer_top_offer)
            binding.offerPeriod.text = offer.subtitle
            imageLoader.displayImage(offer.offerImage, offerImageWrapper, listImageOptions)
            imageLoader.displayImage(offer.contractor.logo, storeImageWrapper, defaultImageOptions)
            // The overlay appears only when adult content is still locked and this offer is
            // flagged as adult; otherwise the divider shows instead.
            if (!adultContentUnlocked) {
                if (payload.isAdultContent) {
                    binding.censoredView.root.visibility = View.VISIBLE
                    binding.divider.visibility = View.GONE
                } else {
                    binding.censoredView.root.visibility = View.GONE
                    binding.divider.visibility = View.VISIBLE
                }
            } else {
                binding.censoredView.root.visibility = View.GONE
                binding.divider.visibility = View.VISIBLE
            }
        }

        /**
         * Stops late image results from landing in a view that now shows another offer.
         */
        fun release() {
            imageLoader.cancelDisplayTask(offerImageWrapper)
            imageLoader.cancelDisplayTask(storeImageWrapper)
        }
    }

    /**
     * Every bind builds a new request and a new AdManagerAdView, and release destroys that view
     * when the holder is recycled.
     */
    inner class AdViewHolder(mView: RectangleAdBinding) : BaseViewHolder(mView.root), LoadingAware {
        private var adView: AdManagerAdView? = null
        private val adContainer = mView.adContainer

        override fun bind(data: Any?) {
            bindAd(data as OfferFeedItem?)

        }

        fun bindAd(ad: OfferFeedItem?) {
            val builder = AdManagerAdRequest.Builder()
            builder.addCustomTargeting(dfpKeyword.first, dfpKeyword.second)
            // A contractor filter adds a category key prefixed "ks_" and a network value prefixed
            // "siec_". A category filter adds a "kg_" key; any other filter type sends only the
            // base keyword pair.
            if (filterValue.filterOfferType === FilterOfferType.TYPE_CONTRACTOR) {
                val selectedContractor = filterValue.selectedContractor
                val key = "ks_" + selectedContractor?.category?.trafficName
                builder.addCustomTargeting("Adretail_ks", key)
                val filterItem = filterValue.filterItem
                val offersFilterItemName = if (filterItem != null) filterItem.trafficName else null
                val keyChainName = offersFilterItemName?.let { AnalyticsTracker.formatTrafficName(it) }
                val value = "siec_$keyChainName"
                builder.addCustomTargeting("Adretail_siec", value)
            } else if (filterValue.filterOfferType === FilterOfferType.TYPE_CATEGORY) {
                val filterItem = filterValue.filterItem
                val offersFilterItemCategoryName =
                    if (filterItem != null) filterItem.trafficName else null
                val key = "kg_" + offersFilterItemCategoryName
                builder.addCustomTargeting("Adretail_kg", key)
            }
            val adRequest: AdManagerAdRequest = builder.build()
            // The view gets its size from the adapter's rectangle ad size and its unit id before
            // loading, and it is added to the container after the load starts.
            adView = AdManagerAdView(itemView.context).apply {
                setAdSizes(adSize)
            }
            adView?.adUnitId = adUnitId
            adView?.loadAd(adRequest)
            adContainer.addView(adView)
        }

        /**
         * Destroys the ad, detaches it from the container and drops the reference.
         */
        fun release() {
            adView?.destroy()
            adContainer.removeView(adView)
            adView = null
        }

        override fun setLoading(isLoading: Boolean) {}
    }

    /**
     * Binding and loading do nothing here; the holder shows its inflated native-ad layout as it
     * is.
     */
    inner class NativeAdViewHolder(mView: View) : BaseViewHolder(mView), LoadingAware {

        override fun bind(data: Any?) {
            bindAd(data as OfferFeedItem?)
        }

        fun bindAd(ad: OfferFeedItem?) {
        }

        override fun setLoading(isLoading: Boolean) {

        }
    }

    /**
     * Shows the inflated network layout; the item it receives is always null.
     */
    inner class NetworkViewHolder(mView: View) : BaseViewHolder(mView) {
        override fun bind(data: Any?) {
            bindLoading(data as OfferFeedItem?)
        }

        fun bindLoading(loading: OfferFeedItem?) {
        }
    }

    /**
     * Implemented by offer and ad holders and called from the payload bind path; NetworkViewHolder
     * does not implement it.
     */
    interface LoadingAware {
        fun setLoading(isLoading: Boolean)
    }

}
