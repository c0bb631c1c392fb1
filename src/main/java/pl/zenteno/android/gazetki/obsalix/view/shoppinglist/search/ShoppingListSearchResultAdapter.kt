/*
 * Shows the search results for one shopping tag as a paged RecyclerView list. The list mixes offer
 * rows, leaflet page rows and section title rows, and can end with one network status footer row.
 * getItemViewType turns each result's type string into view type 0, 1 or 2, and keeps 3 for the
 * footer. onCreateViewHolder uses that number to build the matching holder, and onBindViewHolder
 * passes that holder the one field of the result it shows. The footer depends on loadState, so
 * only setLoadState should change it. The inner holders share the adapter's callbacks, image
 * loader and hideAdultContent flag.
 */
package pl.zenteno.android.gazetki.obsalix.view.shoppinglist.search

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import app.binding.SearchLeafletItemBinding
import app.binding.ShoppingListSearchOfferBinding
import app.binding.ShoppingListSearchTitleBinding
import app.extras.formatDecimal
import app.network.NetworkState
import app.resources.LayoutIds
import app.resources.StringResources

import androidx.paging.PagedListAdapter

import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named
import org.koin.mp.KoinPlatformTools

import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletItem
import pl.zenteno.android.gazetki.obsalix.domain.entity.Offer
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingListTagResult
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingTag
import pl.zenteno.android.gazetki.obsalix.domain.repository.TypeOfTagResults

/**
 * hideAdultContent is a var so hideAdultContent() can switch it to true later. The click callbacks
 * are called by the holders with the item they last bound.
 */
class ShoppingListSearchResultAdapter(
    private val shoppingTag: ShoppingTag,
    private var hideAdultContent: Boolean,
    private val onOfferAddClicked: (Offer) -> Unit,
    private val onOfferRemoveClicked: (Offer) -> Unit,
    private val onUnlockContentClick: () -> Unit,
    private val onLeafletSelected: (LeafletItem) -> Unit,
    private val onOfferSelected: (Offer) -> Unit
) : PagedListAdapter<ShoppingListTagResult, RecyclerView.ViewHolder>(diffCallback),
    KoinComponent {
    // Dependencies are resolved from the root scope on first use
    private val imageLoader: ImageLoader by lazy(KoinPlatformTools.defaultLazyMode()) { getKoin().get(ImageLoader::class, null, null) }
    /**
     * This qualifier picks the image display options that both offer and leaflet images use.
     */
    private val logoQualifier = named("UIL_RECYCLER_LOGO")
    private val logoLoader: DisplayImageOptions by lazy(KoinPlatformTools.defaultLazyMode()) { getKoin().get(DisplayImageOptions::class, logoQualifier, null) }

    /**
     * Null means no load has been reported yet, and isFooterVisible treats that the same as
     * success.
     */
    private var loadState: NetworkState? = null

    /**
     * If getItem returns null or the result lacks the field the holder needs, nothing is bound and
     * the holder keeps its old content. NetworkViewHolder has nothing to bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is OfferViewHolder -> getItem(position)?.product?.let { holder.bind(it) }
            is LeafletViewHolder -> getItem(position)?.leafletPage?.let { holder.bind(it) }
            is TitleViewHolder -> getItem(position)?.title?.let { holder.bind(it) }
        }
    }

    /**
     * These numbers must match getItemViewType: 0 offer, 1 leaflet, 2 title, 3 footer.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val binding = ShoppingListSearchOfferBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                OfferViewHolder(binding)
            }
            1 -> {
                val binding = SearchLeafletItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                LeafletViewHolder(binding)
            }
            2 -> {
                val binding = ShoppingListSearchTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TitleViewHolder(binding)
            }
            3 -> {
                val view = LayoutInflater.from(parent.context).inflate(LayoutIds.item_network, parent, false)
                NetworkViewHolder(view)
            }
            else -> throw IllegalArgumentException("unknown view type $viewType")
        }
    }

    /**
     * If a paged list is present but empty, the method returns before storing the new state, so no
     * footer row is added and loadState keeps its old value. Otherwise it compares footer
     * visibility before and after the change. The footer sits at the paged count: with 20 results
     * it is position 20, which is why inserts and removals use super.getItemCount().
     */
    fun setLoadState(newLoadState: NetworkState?) {
        val currentList = this.currentList
        if (currentList != null) {
            if (currentList.size == 0) {
                return
            }
        }
        val previousState = loadState
        val hadExtraRow = isFooterVisible()
        loadState = newLoadState
        val hasExtraRow = isFooterVisible()
        if (hadExtraRow != hasExtraRow) {
            if (hadExtraRow) {
                notifyItemRemoved(super.getItemCount())
            } else {
                notifyItemInserted(super.getItemCount())
            }
        } else if (hasExtraRow && previousState !== newLoadState) {
            notifyItemChanged(itemCount - 1)
        }
    }

    /**
     * Rebinding every row lets OfferViewHolder.bind hide all censored overlays. The flag can only
     * be set to true here, never back to false.
     */
    fun hideAdultContent() {
        hideAdultContent = true
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = super.getItemCount() + if (isFooterVisible()) 1 else 0

    /**
     * The footer check must come first, because the last position is past the end of the paged
     * list. A null item, or an unknown type string, throws.
     */
    override fun getItemViewType(position: Int): Int {
        if (isFooterVisible() && position == itemCount - 1) {
            return 3
        }
        return when (getItem(position)?.getType()) {
            TypeOfTagResults.OFFER_TYPE.type -> 0
            TypeOfTagResults.LEAFLET_TYPE.type -> 1
            TypeOfTagResults.TITLE_TYPE.type -> 2
            else -> throw IllegalArgumentException("unknown view type")
        }
    }

    // The network footer row is shown while a page loads or after a failure
    private fun isFooterVisible(): Boolean = loadState != null && loadState != NetworkState.success

    /**
     * The listeners are set once, in init, and read the offer field that bind updates, so a
     * recycled holder always acts on the offer it currently shows.
     */
    inner class OfferViewHolder(private val binding: ShoppingListSearchOfferBinding) : RecyclerView.ViewHolder(binding.root) {
        private var offer: Offer? = null

        init {
            // This check runs when the holder is created, before any bind. The add and remove
            // listeners therefore depend on the inflated layout's starting visibility, not on the
            // bound offer.
            if (binding.censored.root.visibility == View.GONE) {
                binding.addToShoppingList.setOnClickListener {
                    offer?.let { onOfferAddClicked(it) }
                    // The buttons switch right away, before the list sends any update. The next
                    // bind will reset them from isAddedToShoppingList.
                    binding.addedToShoppingList.visibility = View.VISIBLE
                    binding.addToShoppingList.visibility = View.GONE
                }
                binding.addedToShoppingList.setOnClickListener {
                    offer?.let { onOfferRemoveClicked(it) }
                    binding.addedToShoppingList.visibility = View.GONE
                    binding.addToShoppingList.visibility = View.VISIBLE
                }
            }
            binding.itemLayout.setOnClickListener {
                offer?.let { onOfferSelected(it) }
            }
            binding.censored.btnUnlock.setOnClickListener {
                // The unlock callback takes no offer and fires only while an offer is bound.
                offer?.let { onUnlockContentClick() }
            }
        }

        fun bind(item: Offer) {
            offer = item
            imageLoader.displayImage(item.offerImage, binding.logo, logoLoader)
            binding.productName.text = item.title
            // The price is formatted to 2 decimals, followed by a space and the short currency
            // label.
            binding.price.text = formatDecimal(item.price, 2) + " " + itemView.context.getString(StringResources.shopping_label_currency_short)
            if (item.isAddedToShoppingList) {
                binding.addedToShoppingList.visibility = View.VISIBLE
                binding.addToShoppingList.visibility = View.GONE
            } else {
                binding.addToShoppingList.visibility = View.VISIBLE
                binding.addedToShoppingList.visibility = View.GONE
            }
            // The overlay shows only for adult offers while hideAdultContent is false. Once the
            // flag is true, the overlay is always hidden.
            if (!hideAdultContent) {
                binding.censored.root.visibility = if (item.isAdultContent) View.VISIBLE else View.GONE
            } else {
                binding.censored.root.visibility = View.GONE
            }
            binding.contractor.text = item.contractor.name
            // This stops any scrolling animation left over from the previous offer shown in this
            // recycled view.
            binding.contractor.clearAnimation()
            // Scroll a contractor name that does not fit back and forth
            binding.contractor.post {
                // post delays the check until after layout, so both widths have been measured.
                if (binding.contractor.width > binding.contractorScroll.width) {
                    // The distance is the overflow plus 20 px. For example, a 300 px name in a 250
                    // px scroll area moves 70 px left over 2 seconds, then reverses, and repeats
                    // forever.
                    val percentX = (binding.contractor.width - binding.contractorScroll.width + 20f)
                    val anim = TranslateAnimation(0f, -percentX, 0f, 0f)
                    anim.duration = 2000
                    anim.repeatCount = Animation.INFINITE
                    anim.repeatMode = Animation.REVERSE
                    binding.contractor.startAnimation(anim)
                }
            }
        }
    }

    /**
     * Clicks report the leaflet item last bound to this holder.
     */
    inner class LeafletViewHolder(private val binding: SearchLeafletItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private var leafletItem: LeafletItem? = null

        init {
            binding.itemLayout.setOnClickListener { leafletItem?.let { onLeafletSelected(it) } }
        }

        fun bind(item: LeafletItem) {
            leafletItem = item
            imageLoader.displayImage(item.thumbnail, binding.imageLogo, logoLoader)
            binding.tvContractor.text = item.contractorName
            binding.tvProductName.text = item.subtitle
        }
    }

    /**
     * The bound string is the row's title. If it equals the offer type string, the offers header
     * is shown; any other string gives the leaflet header.
     */
    inner class TitleViewHolder(private val binding: ShoppingListSearchTitleBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: String) {
            if (item == TypeOfTagResults.OFFER_TYPE.type) {
                // The tag name and offer count fill the format string, and the result is parsed as
                // HTML.
                binding.titleName.text = Html.fromHtml(
                    String.format(itemView.context.getString(StringResources.search_result_offers), shoppingTag.name, shoppingTag.offerCount),
                    Html.FROM_HTML_MODE_LEGACY
                )
                binding.titleName.visibility = if (shoppingTag.offerCount > 0) View.VISIBLE else View.GONE
            } else {
                binding.titleName.text = Html.fromHtml(
                    String.format(itemView.context.getString(StringResources.search_result_leaflets), shoppingTag.name, shoppingTag.leafletPagesCount),
                    Html.FROM_HTML_MODE_LEGACY
                )
                binding.titleName.visibility = if (shoppingTag.leafletPagesCount > 0) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * This holder only displays the inflated network layout and binds no data.
     */
    inner class NetworkViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<ShoppingListTagResult>() {
            // All three keys must match. Because null equals null, two rows of the same kind are
            // compared only by their own key, and rows of different kinds never match.
            override fun areItemsTheSame(oldItem: ShoppingListTagResult, newItem: ShoppingListTagResult): Boolean {
                // Offers are matched by id, leaflet rows by page id and title rows by title.
                return oldItem.product?.id == newItem.product?.id &&
                    oldItem.leafletPage?.id == newItem.leafletPage?.id && oldItem.title == newItem.title
            }

            // Contents are compared with ShoppingListTagResult's equals, so any changed field
            // causes a rebind.
            override fun areContentsTheSame(oldItem: ShoppingListTagResult, newItem: ShoppingListTagResult): Boolean = oldItem == newItem
        }
    }
}
