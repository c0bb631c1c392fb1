/*
 * Shows a paged list of notifications in a RecyclerView, choosing a layout per row: leaflet,
 * product offer, or an extra last row that shows the network state as a footer. Item rows come
 * from the PagedListAdapter's current list. The footer exists only while filterState holds a
 * non-success state, and getItemCount, getItemViewType and setFilterState all derive from
 * hasFooter, so the footer always sits at the position after the last item. Each row holder fills
 * in text, relative time labels, an unread marker and two images, and scrolls a contractor name
 * that is too wide. Tapping a row goes through markReadAndOpen, which marks the item read in
 * place, rebinds it and then calls the click callback.
 */
package pl.zenteno.android.gazetki.obsalix.view.notifications.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import app.binding.ItemNotificationProductsBinding
import app.binding.NotificationLeafletsBinding
import images.toImageUrl
import app.network.NetworkState
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import pl.zenteno.android.gazetki.obsalix.domain.entity.DingNotificationData
import pl.zenteno.android.gazetki.obsalix.domain.entity.DingNotificationState
import pl.zenteno.android.gazetki.obsalix.domain.entity.PushListType
import app.resources.LayoutIds
import app.resources.PluralIds
import app.resources.StringResources
import app.extras.UiUtils
import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

/**
 * The callback receives the tapped notification after its state has already been set to read.
 * KoinComponent lets the fields below be filled by injection when first used.
 */
class NotificationsAdapter (private val onNotificationClick: (DingNotificationData) -> Unit) : PagedListAdapter<DingNotificationData, RecyclerView.ViewHolder>(
    DIFF_CALLBACK
), KoinComponent {

    /**
     * Shared image loader, injected lazily on first access.
     */
    private val imageLoader: ImageLoader by inject()
    /**
     * Display options chosen by the named Koin qualifier; both images in every row use them.
     */
    private val logoLoader: DisplayImageOptions by inject(named("UIL_RECYCLER_LOGO"))
    /**
     * Last state passed to setFilterState; null or success means there is no footer row.
     */
    private var filterState: NetworkState? = null

    /**
     * Maps each view type from getItemViewType to its holder; the two notification rows use view
     * binding, and the footer inflates a plain layout. Any other type throws, so a new type must
     * be added here and in getItemViewType together.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            LayoutIds.item_notification_leaflets -> {
                val binding = NotificationLeafletsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                LeafletViewHolder(binding)
            }
            LayoutIds.item_notification_products -> {
                val binding = ItemNotificationProductsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ProductViewHolder(binding)
            }
            LayoutIds.item_network -> {
                val view = LayoutInflater.from(parent.context).inflate(LayoutIds.item_network, parent, false)
                NetworkViewHolder(view)
            }
            else -> throw IllegalArgumentException("unknown view type $viewType")
        }
    }

    /**
     * Dispatches on the same view type used at creation, so each cast matches the holder built for
     * it. The footer holder has nothing to bind and shows its layout as inflated.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            LayoutIds.item_notification_leaflets -> {
                (holder as LeafletViewHolder).bind(getItem(position))
            }
            LayoutIds.item_notification_products -> {
                (holder as ProductViewHolder).bind(getItem(position))
            }
            LayoutIds.item_network -> {
                (holder as NetworkViewHolder)
            }
        }
    }

    // An extra last row shows the network state while a page loads or after a failure
    private fun hasFooter(): Boolean {
        return filterState != null && filterState != NetworkState.success
    }

    /**
     * Called with each new load state. While a loaded list is empty it returns at once, so an
     * empty list never gets a footer; a null list does not stop it. Changes are sent as single-row
     * events rather than a full refresh: the footer appearing or disappearing is an insert or
     * remove at super.getItemCount(), the first slot after the data rows. Example: 20 items and a
     * state change from success to loading give hadFooter false and hasFooter true, so
     * notifyItemInserted(20).
     */
    fun setFilterState(newFilterState: NetworkState?) {
        if (currentList != null && currentList!!.size == 0) return
        val previousState = filterState
        val hadFooter = hasFooter()
        filterState = newFilterState
        val hasFooter = hasFooter()
        if (hadFooter != hasFooter) {
            if (hadFooter) notifyItemRemoved(super.getItemCount()) else notifyItemInserted(super.getItemCount())
        } else if (hasFooter && previousState !== newFilterState) {
            // The footer stays but now holds a different state object (compared by reference), so
            // only the footer row at the last position is refreshed.
            notifyItemChanged(itemCount - 1)
        }
    }

    /**
     * Adds one to the data count while a footer is shown.
     */
    override fun getItemCount(): Int {
        return super.getItemCount() + if (hasFooter()) 1 else 0
    }

    /**
     * The last position is the footer whenever one is shown; otherwise the item's typeOfList picks
     * the layout. Only the two offer list types get the product layout, and every other type,
     * including a null placeholder item, gets the leaflet layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (hasFooter() && position == itemCount - 1) {
            LayoutIds.item_network
        } else {
            if (getItem(position)?.typeOfList==PushListType.PUSH_LIST_TYPE_OFFER_FROM_OTHER_CONTRACTOR ||
                getItem(position)?.typeOfList== PushListType.PUSH_LIST_TYPE_OFFER_FROM_FAVOURITE_CONTRACTOR){
                LayoutIds.item_notification_products
            }else{
                LayoutIds.item_notification_leaflets
            }
        }
    }

    /**
     * Holds the views of a leaflet notification row; the fields are taken from the binding once
     * per holder and reused on every bind.
     */
    inner class LeafletViewHolder(binding: NotificationLeafletsBinding) : RecyclerView.ViewHolder(binding.root) {
        val titleLeaflets: TextView = binding.tvTitle
        val contractorLeaflets: TextView = binding.tvContractor
        val expireTimeView: TextView = binding.tvTimeExpire
        val contractorScroll: HorizontalScrollView  = binding.horizontalScrollView
        val imageLogo: ImageView = binding.imageLogo
        val contractorLogo: ImageView = binding.ivContractorLogo
        val dateView: TextView = binding.tvDate
        val newMessageGroup: Group = binding.newMessageGroup

        /**
         * A null item leaves the row as it was. Otherwise the message becomes the title, the
         * expiration goes to dateView and the added time to expireTimeView, each showing empty
         * text when the value is null, and the unread group is hidden only for read items.
         */
        fun bind(data: DingNotificationData?) {
            if (data != null) {
                // The position is read when the click happens via bindingAdapterPosition, so it
                // still matches after rows above are inserted or removed.
                itemView.setOnClickListener {
                    markReadAndOpen(bindingAdapterPosition, data)
                }
                contractorLeaflets.setOnClickListener {
                    markReadAndOpen(bindingAdapterPosition, data)
                }
                titleLeaflets.text = data.message
                contractorLeaflets.text = data.contractorName
                dateView.text = data.expiration?.let { formatExpiration(itemView.context, it) }
                expireTimeView.text = data.addedTime?.let { formatAddedTime(itemView.context, it) }
                newMessageGroup.visibility = if (data.state == DingNotificationState.READ) View.GONE else View.VISIBLE
                imageLoader.displayImage(data.url.toImageUrl("C111"), imageLogo, logoLoader)
                imageLoader.displayImage(data.contractorLogo.toImageUrl("C111"), contractorLogo, logoLoader)
                contractorLeaflets.text = data.contractorName

                // Scrolls the contractor name back and forth when it is wider than its container
                contractorLeaflets.clearAnimation()
                // post runs after layout, so both widths are measured by then; clearAnimation
                // above stops an animation left on this recycled view by an earlier bind. Example:
                // a 300 px name in a 200 px scroll view slides from 0 to -120 px (300 - 200 + 20)
                // over 2 s, then back, repeating forever.
                contractorLeaflets.post {
                    if (contractorLeaflets.width > contractorScroll.width) {
                        val animation = TranslateAnimation(0f, -(contractorLeaflets.width - contractorScroll.width + 20f), 0f, 0f)
                        animation.duration = 2000
                        animation.repeatCount = Animation.INFINITE
                        animation.repeatMode = Animation.REVERSE
                        contractorLeaflets.startAnimation(animation)
                    }
                }
            }
        }
    }

    /**
     * Same duties as LeafletViewHolder but for offer rows: the title comes from offerTitle and a
     * price line is added.
     */
    inner class ProductViewHolder(binding: ItemNotificationProductsBinding) : RecyclerView.ViewHolder(binding.root) {
        val titleProducts: TextView = binding.tvTitleProducts
        val contractorProducts: TextView = binding.tvContractorProducts
        val priceProducts: TextView = binding.tvPriceProducts
        val contractorScroll: HorizontalScrollView  = binding.hsvContractorProducts
        val expireTimeView: TextView = binding.tvTimeExpireProducts
        val imageLogo: ImageView = binding.imageLogoProducts
        val contractorLogo: ImageView = binding.ivContractorLogoProducts
        val dateView: TextView = binding.tvDateProducts
        val newMessageGroup: Group = binding.newMessageGroupProducts


        fun bind(data: DingNotificationData?) {
            if (data != null) {
                itemView.setOnClickListener {
                    markReadAndOpen(bindingAdapterPosition, data)
                }
                contractorProducts.setOnClickListener {
                    markReadAndOpen(bindingAdapterPosition, data)
                }
                titleProducts.text = data.offerTitle
                contractorProducts.text = data.contractorName
                // A missing price clears the text so a recycled row does not keep the previous
                // price. A present price goes through UiUtils.formatDecimal with 2 and gets a zł
                // suffix.
                if(data.offerPrice!=null){
                    priceProducts.text = "${UiUtils.formatDecimal(data.offerPrice!!.toDouble(), 2)} zł"
                } else {
                    priceProducts.text = ""
                }
                dateView.text = data.expiration?.let { formatExpiration(itemView.context, it) }
                expireTimeView.text = data.addedTime?.let { formatAddedTime(itemView.context, it) }
                newMessageGroup.visibility = if (data.state == DingNotificationState.READ) View.GONE else View.VISIBLE
                imageLoader.displayImage(data.url.toImageUrl("C111"), imageLogo, logoLoader)
                imageLoader.displayImage(data.contractorLogo.toImageUrl("C111"), contractorLogo, logoLoader)
                contractorProducts.text = data.contractorName

                // Scrolls the contractor name back and forth when it is wider than its container
                contractorProducts.clearAnimation()
                // Same measured-width scroll as in LeafletViewHolder.
                contractorProducts.post {
                    if (contractorProducts.width > contractorScroll.width) {
                        val animation = TranslateAnimation(0f, -(contractorProducts.width - contractorScroll.width + 20f), 0f, 0f)
                        animation.duration = 2000
                        animation.repeatCount = Animation.INFINITE
                        animation.repeatMode = Animation.REVERSE
                        contractorProducts.startAnimation(animation)
                    }
                }
            }
        }
    }

    /**
     * Footer holder; it needs no fields because nothing is bound to it.
     */
    inner class NetworkViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {

        /**
         * Rows count as the same notification when their ids match, and as unchanged only when
         * equals reports the whole item equal.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<DingNotificationData>() {
            override fun areItemsTheSame(oldItem: DingNotificationData, newItem: DingNotificationData): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: DingNotificationData, newItem: DingNotificationData): Boolean {
                return oldItem == newItem
            }

        }
        /**
         * Day.month.year with two-digit day and month, used for absolute dates in both formatters.
         */
        private val DATE_FORMATTER: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")
    }

    /**
     * Sets the item's state to read on the object held in the list itself. It then asks the
     * adapter to rebind that position so the unread group hides, and only after that hands a
     * non-null item to the click callback.
     */
    fun markReadAndOpen(position: Int, data: DingNotificationData?) {
        data?.state = DingNotificationState.READ
        notifyItemChanged(position)
        if(data != null){
            onNotificationClick(data)
        }
    }

    /**
     * Builds the age label for when a notification was added, from the gap between time and now.
     * More than 7 whole days gives an absolute date, and 2 to 7 days gives a plural days string.
     * Exactly 1 day gives the yesterday string, and under a day gives whole hours, then whole
     * minutes. Below one minute, or a future time (negative duration), gives an empty string.
     * Example: 30 hours gives toDays 1 and the yesterday text; 5 h 40 min gives "5" plus the hours
     * text.
     */
    fun formatAddedTime(context: Context, time: LocalDateTime): String {
        val duration = Duration.between(time, LocalDateTime.now())

        if(duration.toDays().toInt() > 7) {
            return time.format(DATE_FORMATTER)
        }
        return when {
            // Only values up to 7 reach here, so this range in effect means 2 or more. The count
            // is passed both to pick the plural form and as the format argument.
            duration.toDays().toInt() in 2..7 -> {
                context.resources.getQuantityString(PluralIds.days_count, duration.toDays().toInt(), duration.toDays().toInt())
            }
            duration.toDays().toInt() == 1 -> {
                context.getString(StringResources.notification_list_valid_until_yesterday)
            }
            duration.toHours() > 0 -> {
                "${duration.toHours()} ${context.getString(StringResources.notification_list_valid_until_hours)}"
            }
            duration.toMinutes() > 0 -> {
                "${duration.toMinutes()} ${context.getString(StringResources.notification_list_valid_until_minutes)}"
            }
            else -> ""
        }
    }

    /**
     * Builds the expiry label by counting calendar days from today's date, not 24-hour spans, so
     * an offer ending tomorrow gives 1 at any hour.
     */
    fun formatExpiration(context: Context, date: LocalDate): String {
        // days is the total day count. A past date gives a negative value and falls into the last
        // branch.
        val days = ChronoUnit.DAYS.between(LocalDateTime.now().toLocalDate(), date).toInt()
        return when {
            days == 0 -> {
                context.getString(StringResources.notification_list_valid_until_today)
            }
            days == 1 -> {
                context.getString(StringResources.notification_list_valid_until_tomorow)
            }
            // Between 2 and 6 days ahead only the weekday string is shown. Example: days = 3 with
            // a Thursday date gives the thursday string.
            days in 2..6 -> {
                return when (date.dayOfWeek) {
                    DayOfWeek.MONDAY -> context.getString(StringResources.notification_list_valid_until_monday)
                    DayOfWeek.TUESDAY -> context.getString(StringResources.notification_list_valid_until_tuesday)
                    DayOfWeek.WEDNESDAY -> context.getString(StringResources.notification_list_valid_until_wednesday)
                    DayOfWeek.THURSDAY -> context.getString(StringResources.notification_list_valid_until_thursday)
                    DayOfWeek.FRIDAY -> context.getString(StringResources.notification_list_valid_until_friday)
                    DayOfWeek.SATURDAY -> context.getString(StringResources.notification_list_valid_until_saturday)
                    DayOfWeek.SUNDAY -> context.getString(StringResources.notification_list_valid_until_sunday)
                    else -> ""
                }
            }
            else -> {
                // Any other gap, whether in the past or a week or more ahead, adds the formatted
                // date after the weekday string. Example: days = 10 falling on a Monday gives the
                // monday string, a space, then the date.
                return when (date.dayOfWeek) {
                    DayOfWeek.MONDAY -> "${context.getString(StringResources.notification_list_valid_until_monday)} ${date.format(DATE_FORMATTER)}"
                    DayOfWeek.TUESDAY -> "${context.getString(StringResources.notification_list_valid_until_tuesday)} ${date.format(DATE_FORMATTER)}"
                    DayOfWeek.WEDNESDAY -> "${context.getString(StringResources.notification_list_valid_until_wednesday)} ${date.format(DATE_FORMATTER)}"
                    DayOfWeek.THURSDAY -> "${context.getString(StringResources.notification_list_valid_until_thursday)} ${date.format(DATE_FORMATTER)}"
                    DayOfWeek.FRIDAY -> "${context.getString(StringResources.notification_list_valid_until_friday)} ${date.format(DATE_FORMATTER)}"
                    DayOfWeek.SATURDAY -> "${context.getString(StringResources.notification_list_valid_until_saturday)} ${date.format(DATE_FORMATTER)}"
                    DayOfWeek.SUNDAY -> "${context.getString(StringResources.notification_list_valid_until_sunday)} ${date.format(DATE_FORMATTER)}"
                    else -> ""
                }
            }
        }
    }
}
