/*
 * Binds a list of ShoppingSunday entries into two row layouts: position 0 uses the text layout and
 * every later position uses the image layout. getItemViewType picks the type from the position,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder passes the item to that
 * holder's typed bind. Both holders show the description, a label chosen by TypeOfSunday from the
 * injected KeyValueStore, and the formatted date. The first row marks trading Sundays with a
 * background colour, and the other rows mark them with an icon. items is a public var that the
 * activity replaces before notifying the adapter.
 */
package pl.zenteno.android.gazetki.obsalix.view.calendar

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.CalendarFirstItemBinding
import app.binding.CalendarItemBinding
import app.extras.BaseViewHolder
import dates.displayFormatter as cellDateFormatter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingSunday
import pl.zenteno.android.gazetki.obsalix.domain.repository.TypeOfSunday
import app.resources.ColorIds
import app.resources.DrawableIds
import storage.KeyValueStore

class CalendarAdapter(
    val context: Context,
    var items: List<ShoppingSunday>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {
    companion object {
        /**
         * These view-type codes are returned by getItemViewType and matched in onCreateViewHolder.
         */
        private const val TEXT_TYPE = 0
        private const val IMAGE_TYPE = 1
    }

    private val labels by inject<KeyValueStore>()

    inner class TextSundayViewHolder(
        val binding: CalendarFirstItemBinding
    ) : BaseViewHolder(binding.root) {

        // A non-null value that is not a ShoppingSunday throws ClassCastException here.
        override fun bind(data: Any?) {
            bind(data as ShoppingSunday?)
        }

        fun bind(calendarItem: ShoppingSunday?) {

            // A null item returns early, so a recycled row keeps whatever the previous item had
            // set.
            val calendarContext = calendarItem ?: return

            binding.apply {
                title.text = calendarContext.description

                // The when is an exhaustive expression with no else, so adding a TypeOfSunday
                // value will not compile until a label is chosen for it here.
                content.text = when (calendarContext.type) {
                    TypeOfSunday.TRADING_SUNDAY_TYPE -> labels.getString("api_label_211_calendar_sunday_open")
                    TypeOfSunday.NON_TRADING_SUNDAY_TYPE -> labels.getString("api_label_211_calendar_sunday_closed")
                    TypeOfSunday.HOLIDAY_TYPE -> labels.getString("api_label_211_calendar_weekday_closed")
                }
                expireDate.text = calendarContext.date.format(cellDateFormatter())
            }

            // The colour is set in both branches, so a recycled row never keeps a stale
            // background; only trading Sundays get green.
            if (calendarContext.type == TypeOfSunday.TRADING_SUNDAY_TYPE) {
                itemView.setBackgroundColor(ContextCompat.getColor(context, ColorIds.green))
            } else {
                itemView.setBackgroundColor(ContextCompat.getColor(context, ColorIds.colorPrimary))
            }
        }
    }

    inner class ImageSundayViewHolder(
        val binding: CalendarItemBinding
    ) : BaseViewHolder(binding.root) {

        override fun bind(data: Any?) {
            bind(data as ShoppingSunday?)
        }

        fun bind(calendarItem: ShoppingSunday?) {

            val calendarContext = calendarItem ?: return

            binding.apply {
                tvMessage.text = calendarContext.description

                tvContent.text = when (calendarContext.type) {
                    TypeOfSunday.TRADING_SUNDAY_TYPE -> labels.getString("api_label_211_calendar_sunday_open")
                    TypeOfSunday.NON_TRADING_SUNDAY_TYPE -> labels.getString("api_label_211_calendar_sunday_closed")
                    TypeOfSunday.HOLIDAY_TYPE -> labels.getString("api_label_211_calendar_weekday_closed")
                }
                tvExpireDate.text = calendarContext.date.format(cellDateFormatter())
            }
            // As with the background above, both branches set an icon, so recycled rows always
            // show the one matching their own item.
            if (calendarContext.type == TypeOfSunday.TRADING_SUNDAY_TYPE) {
                binding.ivIsOpen.setImageResource(DrawableIds.ic_sunday_open)
            } else {
                binding.ivIsOpen.setImageResource(DrawableIds.ic_sunday_closed)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        // Only TEXT_TYPE and IMAGE_TYPE can come from getItemViewType; any other value throws.
        return when (viewType) {

            TEXT_TYPE -> {

                // Passing parent with attachToRoot false gives the row layout params without
                // attaching it, because RecyclerView attaches rows itself.
                val binding = CalendarFirstItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )

                TextSundayViewHolder(binding)
            }

            IMAGE_TYPE -> {

                val binding = CalendarItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )

                ImageSundayViewHolder(binding)
            }

            else -> throw IllegalArgumentException("unknown view type $viewType")
        }
    }

    override fun getItemViewType(position: Int): Int {

        // For example, with 5 items, position 0 is TEXT_TYPE and positions 1 to 4 are IMAGE_TYPE;
        // with a single item, only the text row appears.
        return if (position == 0) TEXT_TYPE else IMAGE_TYPE
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {

        // The two branches look identical, but each one resolves to its own holder's typed bind;
        // any other holder type is left unbound.
        when (holder) {

            is TextSundayViewHolder -> {

                holder.bind(items[pos])
            }

            is ImageSundayViewHolder -> {

                holder.bind(items[pos])
            }
        }
    }
}
