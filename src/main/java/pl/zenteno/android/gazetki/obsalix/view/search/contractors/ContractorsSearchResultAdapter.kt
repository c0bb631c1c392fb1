/*
 * Feeds a paged list of contractors, each carrying a favourite flag, into a RecyclerView, with an
 * optional last row that shows network state. getItemCount caps the contractor rows at maxPapers
 * and adds that row, and getItemViewType uses position to choose which layout each row gets.
 * onCreateViewHolder and onBindViewHolder then build and fill holders keyed by those layout ids.
 * The bell icon flips the flag on the list item itself and reports it through
 * onChangedFavouriteContractor. updateContractorFavourite copies a flag from outside onto the item
 * with the same id, and updateNetworkState adds, removes or refreshes the state row.
 */
package pl.zenteno.android.gazetki.obsalix.view.search.contractors

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemContractorSearchBinding
import app.network.NetworkState
import app.resources.DrawableIds
import app.resources.IntegerIds
import app.resources.LayoutIds
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named
import org.koin.mp.KoinPlatformTools
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorWithFavourite
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

/**
 * The columns value scales the row cap, and a value of 0 or less turns the cap off.
 */
class ContractorsSearchResultAdapter(
    context: Context,
    private val onDetailSelected: (ContractorWithFavourite) -> Unit,
    private val onChangedFavouriteContractor: (ContractorWithFavourite, Boolean) -> Unit,
    private val columns: Int
) : PagedListAdapter<ContractorWithFavourite, RecyclerView.ViewHolder>(cluster), KoinComponent {

    /**
     * A null state shows no network row, the same as success.
     */
    private var networkState: NetworkState? = null

    /**
     * For example, with an integer resource of 4 and columns of 3, at most 12 contractors are
     * shown.
     */
    private val maxPapers = context.resources.getInteger(IntegerIds.column_count_papers) * columns

    /**
     * The loader is resolved from Koin on first use, which is the first logo display.
     */
    private val imageLoaderLazy: Lazy<ImageLoader> =
            lazy(KoinPlatformTools.defaultLazyMode()) { getKoin().get(ImageLoader::class, null, null) }
    private val logoQualifier = named("UIL_RECYCLER_LOGO")
    /**
     * The qualifier selects the display options bound under "UIL_RECYCLER_LOGO" rather than
     * unqualified ones.
     */
    private val displayOptionsLazy: Lazy<DisplayImageOptions> =
            lazy(KoinPlatformTools.defaultLazyMode()) { getKoin().get(DisplayImageOptions::class, logoQualifier, null) }

    private fun displayOptions(): DisplayImageOptions = displayOptionsLazy.value
    private fun imageLoader(): ImageLoader = imageLoaderLazy.value

    inner class ContractorViewHolder(private val binding: ItemContractorSearchBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Bind data.
         *
         * @param contractor Contractor's data.
         */
        fun bind(contractor: ContractorWithFavourite?) {
            // A null item, such as a paged list placeholder, binds nothing here.
            if (contractor != null) {
                if (contractor.isFavourite) {
                    binding.storeSwitch.setImageResource(DrawableIds.ic_bell_filled)
                } else {
                    binding.storeSwitch.setImageResource(DrawableIds.ic_bell)
                }

                binding.storeSwitch.setOnClickListener {
                    // The flag is changed on the list's own item object, so the list holds the new
                    // value without a reload.
                    contractor.isFavourite = !contractor.isFavourite
                    if (contractor.isFavourite) {
                        binding.storeSwitch.setImageResource(DrawableIds.ic_bell_filled)
                    } else {
                        binding.storeSwitch.setImageResource(DrawableIds.ic_bell)
                    }
                    onChangedFavouriteContractor(contractor, contractor.isFavourite)
                    // Every row is redrawn, not just this one.
                    notifyDataSetChanged()
                }
                binding.storeName.text = contractor.contractor.name
                // The logo is loaded from the contractor's logo value into storeLogo with the
                // qualified options.
                imageLoader().displayImage(
                    contractor.contractor.logo,
                    binding.storeLogo,
                    displayOptions()
                )

                // A tap on the row or on the logo opens the same detail callback.
                binding.storeItemLayout.setOnClickListener { onDetailSelected(contractor) }
                binding.storeLogo.setOnClickListener { onDetailSelected(contractor) }
            }
        }
    }

    inner class NetworkViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        /**
         * View types are layout ids, so each id inflates its own layout, and any other value
         * throws.
         */
        return when (viewType) {
            LayoutIds.item_contractor_search -> {
                val binding: ItemContractorSearchBinding = ItemContractorSearchBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false)
                ContractorViewHolder(binding)
            }

            LayoutIds.item_network -> {
                NetworkViewHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.item_network, parent, false))
            }

            else -> throw IllegalArgumentException("unknown view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)

        if (viewType == LayoutIds.item_contractor_search) {
            val contractorSearchViewHolder: ContractorViewHolder = holder as ContractorViewHolder
            contractorSearchViewHolder.bind(getItem(position))
        } else if (viewType == LayoutIds.item_network) {
            // The network row is only cast, so the row shows its inflated layout with no data
            // bound.
            val networkViewHolder: NetworkViewHolder = holder as NetworkViewHolder
        }
    }

    // The network state row is shown as the last item.
    override fun getItemViewType(position: Int): Int =
            if (hasNetworkItem() && position == itemCount - 1) {
                LayoutIds.item_network
            } else {
                LayoutIds.item_contractor_search
            }

    /**
     * A null or success state hides the network row.
     */
    private fun hasNetworkItem(): Boolean =
            networkState != null && networkState != NetworkState.success

    /**
     * With columns 0 or less there is no cap. Otherwise the list is cut to maxPapers. The count is
     * raised by one for the network row, so when that row is shown it follows the last list
     * item.
     */
    override fun getItemCount(): Int =
            (if (columns > 0 && super.getItemCount() > maxPapers) {
                maxPapers
            } else {
                super.getItemCount()
            }) + (if (hasNetworkItem()) 1 else 0)

    fun updateNetworkState(newNetworkState: NetworkState?) {
        val currentList: PagedList<ContractorWithFavourite>? = currentList

        // A loaded but empty list returns before the state is stored, so no row appears. A null
        // list does not return here.
        if (currentList != null && currentList.size.toLong() == 0L) {
            return
        }

        val previousState: NetworkState? = this.networkState
        val hadNetworkItem: Boolean = hasNetworkItem()
        this.networkState = newNetworkState
        val hasNetworkItem: Boolean = hasNetworkItem()
        // When visibility stays the same, the row is redrawn only if the state is a different
        // object, because the check uses identity.
        if (hadNetworkItem == hasNetworkItem) {
            if (hasNetworkItem && previousState !== newNetworkState) {
                notifyItemChanged(itemCount - 1)
            }
        } else if (hadNetworkItem) {
            // Uses the count without the row, which is the position just past the last list item.
            notifyItemRemoved(itemCount)
        } else {
            // The row has just been counted, so its position is the new count minus one. With 20
            // items it is inserted at 20.
            notifyItemInserted(itemCount - 1)
        }
    }

    /**
     * Update contractor favourite status.
     * @param contractor Contractor item contractor
     */
    fun updateContractorFavourite(contractor: ContractorWithFavourite) {
        // When there is no list yet, nothing is updated.
        val contractors: PagedList<ContractorWithFavourite> = currentList ?: return
        // The first item with the same contractor id is the one changed.
        val index = contractors.indexOfFirst { element ->
            element.contractor.id == contractor.contractor.id
        }
        if (index != -1) {
            currentList?.get(index)
                ?.apply {
                    isFavourite = contractor.isFavourite
                }
            // Only the matching row is redrawn.
            notifyItemChanged(index)
        }
    }

    companion object {
        /**
         * Items count as the same when their contractor ids match. Their contents count as the
         * same when equals holds, which decides whether a row is rebound.
         */
        private val cluster = object : DiffUtil.ItemCallback<ContractorWithFavourite>() {
            override fun areItemsTheSame(
                oldContractor: ContractorWithFavourite,
                newContractor: ContractorWithFavourite
            ) = oldContractor.contractor.id == newContractor.contractor.id

            override fun areContentsTheSame(
                oldContractor: ContractorWithFavourite,
                newContractor: ContractorWithFavourite
            ) = oldContractor == newContractor
        }
    }
}
