/*
 * Feeds a dropdown with one header row followed by the offer tags, all drawn with the same tag row
 * layout. setItems replaces the tags and refreshes the views, while setHeader only stores the
 * text, so it appears at the next redraw. The filter does not narrow anything: for any non-null
 * constraint it reports every current tag.
 */
package tags

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import app.binding.SearchAutocompleteTagBinding
import app.resources.ViewIds
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferTag

internal class TagListAdapter : BaseAdapter(), Filterable {

    /**
     * The adapter keeps its own list; setItems copies from the caller's list instead of keeping a
     * reference to it.
     */
    private val items = mutableListOf<OfferTag>()

    // Position 0 is the header row, so tag positions are shifted by one
    private val offset = -1
    private var header: String = ""

    fun setItems(list: List<OfferTag>) {
        this.items.clear()
        this.items.addAll(list)
        notifyDataSetChanged()
    }

    fun setHeader(value: String) {
        this.header = value
    }

    /**
     * One extra row for the header, so an empty tag list still yields one row.
     */
    override fun getCount(): Int {
        return items.size + 1
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): Filter.FilterResults {
                return Filter.FilterResults().apply {
                    // A null constraint leaves count at 0, which makes publishResults invalidate
                    // the data.
                    if (constraint != null) {
                        values = items
                        count = items.size
                    }
                }
            }

            override fun publishResults(constraint: CharSequence?, results: Filter.FilterResults?) {
                // With zero tags, even a non-null constraint gives count 0 and leads to
                // notifyDataSetInvalidated.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged()
                } else {
                    notifyDataSetInvalidated()
                }
            }
        }
    }

    /**
     * Adding offset maps adapter positions to tag indices, for example position 3 gives items[2].
     */
    override fun getItem(position: Int): Any? {
        return when (position) {
            0 -> header
            else -> items[position + offset]
        }
    }

    override fun getItemId(position: Int): Long {
        return when (position) {
            0 -> 0L
            else -> items[position + offset].id.toLong()
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val item = getItem(position)

        // Header and tag rows share one layout, so any recycled view can be reused for either
        // kind.
        val view = convertView ?: SearchAutocompleteTagBinding.inflate(LayoutInflater.from(parent!!.context), parent, false).root

        // The header is the only String item, so the runtime type picks the binder.
        when (item) {
            is String -> bindHeader(item, view)
            is OfferTag -> bindTag(item, view)
        }

        // Stores the header string or OfferTag on the view so code holding only the row view can
        // get its item back.
        view.tag = item

        return view
    }

    private fun bindHeader(item: String, view: View) {
        view.findViewById<TextView>(ViewIds.tvTagName).text = item
    }

    private fun bindTag(tag: OfferTag, view: View) {
        view.findViewById<TextView>(ViewIds.tvTagName).text = tag.name
    }
}
