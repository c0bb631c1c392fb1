package pl.zenteno.android.gazetki.obsalix.view.leaflets

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.util.DisplayMetrics
import android.util.Pair
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import app.analytics2.AdUnitIds
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import app.binding.ItemLeafletNativeAdBinding
import app.binding.RectangleAdBinding
import dates.displayFormatter
import androidx.paging.PagedListAdapter
import app.extras.BaseViewHolder
import java.time.LocalDateTime
import java.time.ZoneId
import app.network.NetworkState
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import pl.obsalix.rodo.RodoAppConnector
import pl.zenteno.android.gazetki.obsalix.R
import pl.zenteno.android.gazetki.obsalix.domain.entity.FeedItem
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletFilterValue
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletItem
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchMode
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import ui.image.ImageViewWrapper

class LeafletsAdapter(
    context: Context,
    private val searchMode: SearchMode,
    private var unlocked: Boolean,
    private val onLeafletSelected: (LeafletItem) -> Unit,
    private val onUnlockContentClick: () -> Unit,
    private val hideTitles: Boolean,
    private val itemLimit: Int
) : PagedListAdapter<FeedItem, BaseViewHolder>(FeedItem.ITEMS_COMPARATOR), KoinComponent {
    private val maxItemCount: Int =
        itemLimit * context.resources.getInteger(R.integer.column_count_papers)

    private val recyclerImageOptions: DisplayImageOptions by inject(named("UIL_RECYCLER"))
    private val placeholderOptions: DisplayImageOptions by lazy {
        DisplayImageOptions.Builder().cacheInMemory(true).showImageOnLoading(R.drawable.ic_test_placeholder_smallest)
            .cacheOnDisk(false).bitmapConfig(Bitmap.Config.RGB_565).build()
    }
    private val imageLoader: ImageLoader by inject()
    private val filterValue: LeafletFilterValue by inject()
    private var networkState: NetworkState? = null
    private val dfpKeyword: Pair<String, String> = RodoAppConnector.getDFPKeyword()
    private val adSize: AdSize = AdUnitIds.createRectangleAdSize(context.resources)
    private val adUnitId: String = AdUnitIds.adUnitForMode(searchMode)

    private val columnWidth: Int by lazy {
        val columnCount = when (searchMode) {
            SearchMode.PROMOTED -> context.resources.getInteger(R.integer.column_count_papers_promoted)
            SearchMode.LEAFLETS_MORE -> context.resources.getInteger(R.integer.column_count_papers_more)
            else -> (context.resources.getInteger(R.integer.column_count_papers) + 0.2).toInt()
        }
        if (android.os.Build.VERSION.SDK_INT >= 30) {
            (context as Activity).windowManager.currentWindowMetrics.bounds.width().div(columnCount)
        } else {
            val metrics = DisplayMetrics()
            (context as Activity).windowManager.defaultDisplay.getMetrics(metrics)
            metrics.widthPixels / columnCount
        }
    }

    // Recommended lists with at least four items wrap around endlessly
    public override fun getItem(position: Int): FeedItem? = when {
        searchMode == SearchMode.RECOMMENDED && super.getItemCount() >= 4 -> {
            super.getItem(position % super.getItemCount())
        }
        position < super.getItemCount() -> super.getItem(position)
        else -> super.getItem(super.getItemCount() - 1)
    }

    override fun getItemCount() = if (itemLimit > 0 && super.getItemCount() > maxItemCount) {
        maxItemCount
    } else if (searchMode == SearchMode.RECOMMENDED && super.getItemCount() >= 4) {
        Integer.MAX_VALUE
    } else {
        super.getItemCount() + if (hasNetworkItem()) 1 else 0
    }

    override fun getItemId(position: Int) = getItem(position)?.hashCode()?.toLong() ?: 0L

    override fun getItemViewType(position: Int) = when {
        hasNetworkItem() && position == itemCount - 1 -> R.layout.item_network
        else -> getItem(position)?.viewType ?: -100
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        1 -> {
            CardViewHolder(
                ItemLeafletNativeAdBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ).apply {
                    if (searchMode == SearchMode.RECOMMENDED) {
                        root.layoutParams.width = columnWidth
                    }
                }
            )
        }

        2 -> {
            AdViewHolder(
                RectangleAdBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }

        0 -> {
            val itemView = LayoutInflater.from(parent.context).inflate(
                if (searchMode == SearchMode.PROMOTED || searchMode == SearchMode.LEAFLETS_MORE) R.layout.item_leaflet_c else R.layout.item_leaflet_b,
                parent,
                false
            ).apply {
                if (searchMode == SearchMode.RECOMMENDED || searchMode == SearchMode.PROMOTED) {
                    layoutParams.width = columnWidth
                }
                if (searchMode == SearchMode.PROMOTED) {
                    findViewById<LinearLayout>(R.id.titlesGroup).apply {
                        layoutParams =
                            (layoutParams as RelativeLayout.LayoutParams).apply {
                                removeRule(
                                    RelativeLayout.ALIGN_PARENT_BOTTOM
                                )
                            }
                    }
                }
            }
            LeafletViewHolder(itemView, onLeafletSelected)
        }

        R.layout.item_network -> {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_network, parent, false)
            NetworkViewHolder(itemView)
        }

        else -> throw IllegalArgumentException("unknown view type $viewType")
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        if (holder is LeafletViewHolder) {
            holder.clearImages()
        }
        if (holder is AdViewHolder) {
            holder.releaseAd()
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        getItem(position)?.let { holder.bind(it) }
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isNotEmpty() && holder is LeafletViewHolder) {
            if (payloads[0] is Boolean) {
                holder.setCensored(payloads[0] as Boolean)
            } else if (payloads[0] is Int) {
                holder.setProgressValue(payloads[0] as Int)
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    private fun hasNetworkItem() = networkState != null && networkState != NetworkState.success

    fun setNetworkState(newNetworkState: NetworkState?) {
        if (currentList?.size == 0) return
        val previousState = this.networkState
        val hadExtraRow = hasNetworkItem()
        this.networkState = newNetworkState
        val hasExtraRow = hasNetworkItem()
        if (hadExtraRow != hasExtraRow) {
            if (hadExtraRow) {
                notifyItemRemoved(super.getItemCount())
            } else {
                notifyItemInserted(super.getItemCount())
            }
        } else if (hasExtraRow && previousState != newNetworkState) {
            notifyItemChanged(itemCount - 1)
        }
    }

    fun unlockContent() {
        unlocked = true
        notifyDataSetChanged()
    }

    fun updateProgress(id: Int, progress: Int) {
        currentList?.forEachIndexed { i, item ->
            if (item is LeafletItem && item.id == id) {
                (currentList?.get(i) as LeafletItem).progress = progress
                notifyItemChanged(i, progress)
            }
        }
    }

    inner class NetworkViewHolder(view: View) : BaseViewHolder(view) {
        override fun bind(item: Any?) {
        }
    }

    inner class LeafletViewHolder(
        mView: View,
        onLeafletSelected: (LeafletItem) -> Unit,
    ) : BaseViewHolder(mView) {
        private var leafletItem: LeafletItem? = null
        private val paperImage: ImageView = mView.findViewById(R.id.paperImage)
        private val storeLogo: ImageView = mView.findViewById(R.id.storeLogo)
        private val expireDate: TextView = mView.findViewById(R.id.tvExpireDate)
        private val subtitle: TextView = mView.findViewById(R.id.tvSubtitle)
        private val censoredView: View = mView.findViewById(R.id.viewCensored)
        private val unlockText: TextView = mView.findViewById(R.id.tvUnlock)
        private val unlockButton: Button = mView.findViewById(R.id.btnUnlock)
        private val progressBar: ProgressBar = mView.findViewById(R.id.progressStatus)
        private val unlockButtonClick: Button = mView.findViewById(R.id.btnUnlock)
        private val badgeBg: ImageView = mView.findViewById(R.id.badgeBg)
        private val badgeLbl: TextView = mView.findViewById(R.id.badgeLbl)
        private val titlesGroup: View = mView.findViewById(R.id.titlesGroup)
        private val storeLogoWrapper = ImageViewWrapper(storeLogo, false)
        private val paperImageWrapper = ImageViewWrapper(paperImage, false)

        init {
            mView.setOnClickListener {
                val leaflet = leafletItem
                if (leaflet != null && (!leaflet.isAdultContent || unlocked)) {
                    onLeafletSelected(leaflet)
                }
            }
            unlockButtonClick.setOnClickListener {
                onUnlockContentClick()
            }
            censoredView.setOnClickListener {
                onUnlockContentClick()
            }
        }

        override fun bind(item: Any?) {
            if (item == null) return
            leafletItem = item as LeafletItem
            titlesGroup.visibility = if (hideTitles) View.GONE else View.VISIBLE
            subtitle.text = leafletItem?.subtitle ?: ""
            if (searchMode == SearchMode.PROMOTED || searchMode == SearchMode.LEAFLETS_MORE) {
                expireDate.text = "${leafletItem?.publicationDate?.format(displayFormatter())} - ${leafletItem?.expireDate?.format(displayFormatter())}"
                subtitle.visibility = View.GONE
                progressBar.visibility = View.GONE
            } else {
                expireDate.text = leafletItem?.title ?: ""
                subtitle.text = leafletItem?.subtitle ?: ""
                expireDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12F)
                subtitle.visibility = View.VISIBLE
                progressBar.visibility = View.VISIBLE
            }

            progressBar.progress = leafletItem?.progress ?: 0
            imageLoader.displayImage(leafletItem?.thumbnail, paperImageWrapper, recyclerImageOptions)
            imageLoader.displayImage(leafletItem?.storeLogo, storeLogoWrapper, placeholderOptions)

            bindBadges(item.dingAppPromoted, item.publicationDate, item.isAdultContent)
        }

        private fun bindBadges(dingAppHit: Boolean, publicationDate: LocalDateTime?, isAdultContent: Boolean) {
            when {
                dingAppHit -> {
                    badgeBg.visibility = View.VISIBLE
                    badgeBg.setImageResource(R.drawable.ic_leaflet_badges_green)
                    badgeLbl.visibility = View.VISIBLE
                    badgeLbl.text = badgeLbl.context.getString(R.string.badge_hit_leaflet)
                }
                publicationDate?.let { System.currentTimeMillis() - it.atZone(ZoneId.systemDefault()).toEpochSecond() * 1000 < 1000 * 60 * 60 * 24 } == true -> {
                    badgeBg.visibility = View.VISIBLE
                    badgeBg.setImageResource(R.drawable.ic_leaflet_badges_primary)
                    badgeLbl.visibility = View.VISIBLE
                    badgeLbl.text = badgeLbl.context.getString(R.string.badge_new_leaflet)
                }
                else -> {
                    badgeBg.visibility = View.GONE
                    badgeLbl.visibility = View.GONE
                }
            }
            if(searchMode == SearchMode.LEAFLETS_MORE){
                unlockText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27F)
                unlockButton.visibility = View.GONE
            } else {
                unlockButton.visibility = View.VISIBLE
            }
            if (!unlocked) {
                censoredView.visibility = if (isAdultContent) View.VISIBLE else View.GONE
            } else {
                censoredView.visibility = View.GONE
            }
        }

        fun setCensored(locked: Boolean) {
            if (locked) {
                censoredView.visibility = View.INVISIBLE
            } else {
                censoredView.visibility = View.VISIBLE
            }
        }

        fun clearImages() {
            imageLoader.cancelDisplayTask(paperImageWrapper)
            imageLoader.cancelDisplayTask(storeLogoWrapper)
        }

        fun setProgressValue(value: Int) {
            progressBar.progress = value
        }
    }

    inner class CardViewHolder(binding: ItemLeafletNativeAdBinding) : BaseViewHolder(binding.root) {
        override fun bind(item: Any?) {
        }
    }

    inner class AdViewHolder(private val binding: RectangleAdBinding) : BaseViewHolder(binding.root) {
        var adView: AdManagerAdView? = null
        override fun bind(item: Any?) {
            releaseAd()
            val builder = AdManagerAdRequest.Builder().apply {
                addCustomTargeting(dfpKeyword.first, dfpKeyword.second)
                if (filterValue.searchMode == SearchMode.CATEGORY) {
                    addCustomTargeting("Adretail_kg", "kg_${filterValue.filterItem?.trafficName}")
                }
            }
            val request = builder.build()
            adView = AdManagerAdView(binding.root.context)
            adView?.apply {
                setAdSizes(adSize)
                adUnitId = this@LeafletsAdapter.adUnitId
                loadAd(request)
            }
            binding.adContainer.addView(adView)
        }

        fun releaseAd() {
            adView?.destroy()
            binding.adContainer.removeView(adView)
            adView = null
        }
    }
}
