/*
 * Supplies shopping tags as rows for an Android list view, showing each tag's name. replaceTags
 * swaps in a whole new list and triggers a redraw, and getView builds one row per position from
 * that list. The filter matches nothing: it reports either no results or the current list
 * unchanged.
 */
package app.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import app.resources.R
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingTag

class ShoppingTagAdapter : BaseAdapter(), Filterable,
    org.koin.core.component.KoinComponent {

    /**
     * The single backing list, replaced in place by replaceTags and read by position in getItem,
     * getItemId and getView.
     */
    private val tags  = mutableListOf<ShoppingTag>()

    private fun bindTagView(
        tag : ShoppingTag,
        view : View
    ) {

        view.findViewById<TextView>(
            R.id.tvTagName
        ).text =
            tag.name

    }

    fun replaceTags(
        list : List<ShoppingTag>
    ) {
        this.tags.clear()
        this.tags.addAll(list)
        notifyDataSetChanged()
    }

    override fun getCount() =
        tags.size

    override fun getFilter() : Filter {
        return object :
            Filter() {
            override fun performFiltering(
                constraint : CharSequence?
            ) : FilterResults {
                return FilterResults().apply {
                    // A null constraint leaves the results empty with count 0, so publishResults
                    // invalidates. Any non-null text, even empty, returns every tag unmatched.
                    constraint ?: return@apply
                    values = tags
                    count = tags.size
                }
            }

            override fun publishResults(
                constraint : CharSequence?,
                results : FilterResults?
            ) {
                // For example, three tags and text "ab" give count 3 and a change notice, while
                // zero tags invalidate instead.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged()
                } else {
                    notifyDataSetInvalidated()
                }
            }
        }
    }

    override fun getItem(
        position : Int
    ) : Any? =
        tags[position]

    /**
     * The tag's id, widened to Long, is used as the row id.
     */
    override fun getItemId(
        position : Int
    ) =
        tags[position].id.toLong()

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup?
    ) : View {
        val tag =
            getItem(
                position
            )

        // A new row is inflated on every call and convertView goes unused. The parent!! throws if
        // no parent is given.
        val view =
            LayoutInflater
                .from(
                    parent!!.context
                )
                .inflate(
                    R.layout.item_search_autocomplete_tag,
                    parent,
                    false
                )

        bindTagView(
            tag as ShoppingTag,
            view
        )


        // Attaches the bound tag to the row view itself.
        view.tag =
            tag

        return view
    }

}
