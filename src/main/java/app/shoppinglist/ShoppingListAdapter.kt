/*
 * Turns a list of shopping items into the rows of a RecyclerView: one row per item, plus
 * contractor headers, a delete-all divider before the checked items, a share row and a summary row
 * at the end. Each new list goes through an AsyncListDiffer, so updates are animated. Drag and
 * swipe events come from SwipeActionCallback. onItemSelected must run before canDropAt and
 * onItemMove, because it sets the contractor range they both read. The view holders are inner
 * classes that share the adapter's state (selectedPosition, queries, summaryTexts) and report user
 * actions through the constructor lambdas.
 */
package app.shoppinglist

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.ContractorItemBinding
import app.binding.ShoppingListBottomBinding
import app.binding.ShoppingListDividerBinding
import app.binding.ShoppingListItemBinding
import app.binding.ShoppingListSummaryBinding
import app.extras.BaseViewHolder
import images.CircleTransform as CheckedItemTransformation
import images.buildImageUrl
import app.resources.DimenIds
import app.resources.DrawableIds
import app.resources.PluralIds
import app.resources.StringResources
import app.util.ContextHolder
import com.squareup.picasso.Picasso
import java.time.LocalDateTime
import java.util.Collections
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingListItem
import pl.zenteno.android.gazetki.obsalix.domain.repository.TypeOfShoppingListItem
import swipe.SwipeActionCallback

class ShoppingListAdapter(
    private val onEditButtonClick: (ShoppingListItem) -> Unit,
    private val onItemPositionUpdate: (ShoppingListItem, Int, Int, Boolean) -> Unit,
    private val onItemChecked: (ShoppingListItem, Boolean, Boolean) -> Unit,
    private val onItemClicked: (ShoppingListItem) -> Unit,
    private val onDeleteAllChecked: () -> Unit,
    private val onShareClicked: () -> Unit,
    private val onContractorMove: (Int, Boolean) -> Unit,
    private val hideShareButton: Boolean,
) : RecyclerView.Adapter<BaseViewHolder>(), SwipeActionCallback.SwipeListener,
    ContextHolder {
    /**
     * Set by bindShoppingItem to the root layout of the first item row bound while this and
     * editedItem are both null, and never set again.
     */
    var layout: ConstraintLayout? = null
        private set
    /**
     * Set together with layout. It keeps the item passed to that first bind, not the holder's
     * copy.
     */
    var editedItem: ShoppingListItem? = null
        private set
    /**
     * Adapter position of the last tapped row whose item has contractorId and tagId both -1, or -1
     * when none is selected. Checking an item resets it.
     */
    private var selectedPosition = -1
    private var selectedContractorId = -1
    /**
     * Inclusive bounds of the unchecked rows that belong to the dragged item's contractor. They
     * stay at -1 until onItemSelected first finds a match.
     */
    private var contractorStartPosition = -1
    private var contractorEndPosition = -1
    private var searchQuery = ""
    private var tagQuery = ""

    /**
     * Index 0 holds the count text and index 1 the price text. Both are bound into the summary
     * row, which is always the last row.
     */
    private val summaryTexts = arrayOf("0", "0.0")
    private val differ = AsyncListDiffer(this, ITEM_DIFF_CALLBACK)

    /**
     * Item rows match through ITEMS_COMPARATOR and contractor rows match by contractorId. Share
     * and summary rows match only a row of the same type. Delete-all rows never match, so they are
     * removed and inserted again on every diff.
     */
    private class ItemDiffCallback : DiffUtil.ItemCallback<ListRow>() {
        override fun areItemsTheSame(oldItem: ListRow, newItem: ListRow): Boolean {
            if (oldItem.shoppingItem != null && newItem.shoppingItem != null) {
                return ShoppingListItem.ITEMS_COMPARATOR.areItemsTheSame(oldItem.shoppingItem!!, newItem.shoppingItem!!)
            } else if (oldItem.contractor != null && newItem.contractor != null) {
                return ContractorItem.DIFF_CALLBACK.areItemsTheSame(oldItem.contractor!!, newItem.contractor!!)
            } else if ((oldItem.type == ListRow.TYPE_SHARE_LIST && newItem.type == ListRow.TYPE_SHARE_LIST) ||
                (oldItem.type == ListRow.TYPE_SUMMARY && newItem.type == ListRow.TYPE_SUMMARY)
            ) {
                return true
            }
            return false
        }

        // Contractor and delete-all rows fall through to false, so they are rebound whenever they
        // survive a diff.
        override fun areContentsTheSame(oldItem: ListRow, newItem: ListRow): Boolean {
            if (oldItem.shoppingItem != null && newItem.shoppingItem != null) {
                return ShoppingListItem.ITEMS_COMPARATOR.areContentsTheSame(oldItem.shoppingItem!!, newItem.shoppingItem!!)
            } else if ((oldItem.type == ListRow.TYPE_SHARE_LIST && newItem.type == ListRow.TYPE_SHARE_LIST) ||
                (oldItem.type == ListRow.TYPE_SUMMARY && newItem.type == ListRow.TYPE_SUMMARY)
            ) {
                return true
            }
            return false
        }
    }

    companion object {
        private val ITEM_DIFF_CALLBACK = ItemDiffCallback()
    }

    /**
     * Snapshot of the last list the differ has applied. While a diff runs in the background, this
     * is still the previous list.
     */
    val currentList2: List<ListRow> get() = differ.currentList

    override fun getItemCount(): Int = currentList2.size
    override fun getItemViewType(position: Int): Int = currentList2[position].type

    @Suppress("IMPLICIT_CAST_TO_ANY")
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = currentList2[position]
        when (item.type) {
            ListRow.TYPE_ITEM -> (holder as ShoppingItemViewHolder).run { bindShoppingItem(item.shoppingItem!!) }
            ListRow.TYPE_SUMMARY -> (holder as SummaryViewHolder).run { bindSummary(summaryTexts) }
            ListRow.TYPE_CONTRACTOR -> (holder as ContractorViewHolder).run { bindContractor(item.contractor!!) }
        }
    }

    /**
     * A lone Boolean payload comes from notifyItemChanged(selectedPosition, false) in onItemClick.
     * For item rows it skips the full rebind. Anything else goes through the default path to the
     * full bind.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty() && payloads[0] is Boolean) {
            val isChecked = payloads[0] as Boolean
            if (holder is ShoppingItemViewHolder) {
                holder.updateCheckState(isChecked)
                return
            }
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        when (viewType) {
            ListRow.TYPE_SUMMARY -> {
                val binding = ShoppingListSummaryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SummaryViewHolder(binding)
            }
            ListRow.TYPE_ITEM -> {
                val binding = ShoppingListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ShoppingItemViewHolder(binding, onEditButtonClick, onItemPositionUpdate, onItemChecked, onItemClicked)
            }
            ListRow.TYPE_DELETE_ALL -> {
                val binding = ShoppingListDividerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                DeleteAllViewHolder(binding)
            }
            ListRow.TYPE_SHARE_LIST -> {
                val binding = ShoppingListBottomBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ShareViewHolder(binding, onShareClicked)
            }
            ListRow.TYPE_CONTRACTOR -> {
                val binding = ContractorItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ContractorViewHolder(binding, onContractorMove)
            }
            else -> throw IllegalArgumentException("unknown view type $viewType")
        }

    /**
     * Drops are allowed only inside the contractor range that onItemSelected computed. Before any
     * selection both bounds are -1, so every drop is refused.
     */
    override fun canDropAt(position: Int) = contractorStartPosition != -1 && contractorEndPosition != -1 && position in contractorStartPosition..contractorEndPosition

    /**
     * Moves the row by adjacent swaps, so the rows in between shift by one. For example, moving
     * from 2 to 5 swaps (2,3), (3,4) and (4,5). The resulting list is submitted through the
     * differ. When the target is outside the range, the unchanged copy is submitted.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        val list = currentList2.toMutableList()
        if (toPosition in contractorStartPosition..contractorEndPosition) {
            if (fromPosition < toPosition) {
                for (i in fromPosition until toPosition) Collections.swap(list, i, i + 1)
            } else {
                for (i in fromPosition downTo toPosition + 1) Collections.swap(list, i, i - 1)
            }
        }
        differ.submitList(list)
    }

    /**
     * Swiping in either direction checks the item. The direction is passed on so setItemChecked
     * can derive its flag from it.
     */
    override fun onItemSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        if (viewHolder is ShoppingItemViewHolder) {
            viewHolder.setItemChecked(true, direction)
        }
    }

    /**
     * Finds the first and last unchecked rows with the same contractorId. With rows [header,
     * header5, A5, B5, C7], dragging A5 gives the range 2..3. Rows without a shopping item leave
     * the previous range untouched.
     */
    override fun onItemSelected(position: Int, viewHolder: RecyclerView.ViewHolder, actionState: Int) {
        val item = currentList2[position].shoppingItem
        if (item != null) {
            selectedContractorId = item.contractorId
            contractorStartPosition = currentList2.indexOfFirst { it.shoppingItem != null && it.shoppingItem?.contractorId == selectedContractorId && !it.shoppingItem!!.isChecked }
            contractorEndPosition = currentList2.indexOfLast { it.shoppingItem != null && it.shoppingItem?.contractorId == selectedContractorId && !it.shoppingItem!!.isChecked }
        }
    }

    /**
     * Runs when the drag or swipe ends and lets the holder report the item's final position.
     */
    override fun onItemClear(viewHolder: RecyclerView.ViewHolder, actionState: Int) {
        if (viewHolder is ShoppingItemViewHolder) {
            viewHolder.onItemPositionChanged(actionState)
        }
    }

    // Inserts a contractor header before the first unchecked item of each contractor.
    fun addContractorRows(contractors: List<ShoppingListItem>, rows: MutableList<ListRow>) {
        // Each call to indexOfFirst sees the headers already inserted. A header never matches,
        // because it has no shopping item. isFirst and isLast compare against the ends of the
        // given list, and they decide whether the up or down arrows appear.
        contractors.forEach { item ->
            if (item.contractorId > 0) {
                val insertedRow = ListRow(
                    ListRow.TYPE_CONTRACTOR,
                    contractor = item.contractor?.let {
                        ContractorItem(it, item.contractorId, contractors.first().contractorId == item.contractorId, contractors.last().contractorId == item.contractorId)
                    }
                )
                val insertedIndex = rows.indexOfFirst { it.shoppingItem?.contractorId == item.contractorId && !it.shoppingItem!!.isChecked }
                if (insertedIndex >= 0) {
                    rows.add(insertedIndex, insertedRow)
                }
            }
        }
    }

    /**
     * Example: A(contractor 5), B(contractor 5, checked), C(contractor 0). This gives [blank
     * header, header 5, A, delete-all, B, C, share, summary].
     */
    fun submitItems(allShoppingListItems: List<ShoppingListItem>?) {
        if (allShoppingListItems.isNullOrEmpty()) {
            differ.submitList(emptyList())
        } else {
            val mappedList = listOf(
                *allShoppingListItems.map { ListRow(it) }.toTypedArray(),
                ListRow(ListRow.TYPE_SHARE_LIST),
                ListRow(ListRow.TYPE_SUMMARY)
            ).toMutableList()
            // distinctBy keeps the first item of each contractor. A contractor whose first listed
            // item is checked therefore gets no header, even if it has unchecked items later.
            val list = allShoppingListItems.distinctBy { it.contractorId }.filter { it.contractorId > 0 && !it.isChecked }
            addContractorRows(list, mappedList)
            // The delete-all divider is placed before the first checked item. With no checked
            // items, takeUnless turns -1 into null and no divider is added.
            val insertIndex = mappedList.indexOfFirst { it.shoppingItem?.isChecked == true }.takeUnless { it == -1 }
            if (insertIndex != null) {
                mappedList.add(insertIndex, ListRow(ListRow.TYPE_DELETE_ALL))
            }
            // A contractor row with id -1 always heads the list. ContractorViewHolder shows it as
            // the clear view without a name or arrows.
            mappedList.add(0, ListRow(ListRow.TYPE_CONTRACTOR, contractor = ContractorItem("", -1, false, false)))

            differ.submitList(mappedList.toList())
        }
    }

    /**
     * The phrase typed in the search box; it is shown in bold inside the product names.
     */
    fun setSearchQuery(query: String) {
        searchQuery = query
        // A full refresh is needed because any visible name may gain or lose bold spans.
        notifyDataSetChanged()
    }

    /**
     * The tag whose results are open; it is shown in bold inside the product names.
     */
    fun setTagQuery(query: String) {
        tagQuery = query
        notifyDataSetChanged()
    }

    /**
     * Marks every case-insensitive occurrence of each non-blank query. For example, "Milk milk"
     * with query "milk" is bold at 0–4 and 5–9. The search continues after each match, so matches
     * never overlap.
     */
    private fun highlightQueries(name: String): CharSequence {
        val text = SpannableString(name)
        // Blank queries are dropped. An empty query would match at every index, and a loop that
        // advances by its length of zero would never end.
        listOf(searchQuery, tagQuery).filter { it.isNotBlank() }.forEach { query ->
            var start = name.indexOf(query, ignoreCase = true)
            while (start >= 0) {
                text.setSpan(StyleSpan(Typeface.BOLD), start, start + query.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                start = name.indexOf(query, start + query.length, ignoreCase = true)
            }
        }
        return text
    }

    /**
     * Null input is ignored. Otherwise the text is stored and the last row, which is the summary,
     * is refreshed.
     */
    fun setPriceSummary(priceSum: String?) {
        priceSum?.run {
            summaryTexts[1] = this
            notifyItemChanged(itemCount - 1)
        }
    }

    fun setCountSummary(count: String?) {
        count?.run {
            summaryTexts[0] = this
            notifyItemChanged(itemCount - 1)
        }
    }

    /**
     * Binds one product or tag row. User actions change the holder's own item and are reported
     * through the lambdas. The list is not changed directly.
     */
    inner class ShoppingItemViewHolder(
        private val binding: ShoppingListItemBinding,
        private val onEditButtonClick: (ShoppingListItem) -> Unit,
        private val onItemPositionUpdate: (ShoppingListItem, Int, Int, Boolean) -> Unit,
        private val onItemChecked: (ShoppingListItem, Boolean, Boolean) -> Unit,
        private val onItemClicked: (ShoppingListItem) -> Unit
    ) : BaseViewHolder(binding.root) {

        private var item: ShoppingListItem? = null

        /**
         * Items with contractorId and tagId both -1 are only marked as selected. The previously
         * selected row is refreshed with a false payload. All other items go to onItemClicked.
         */
        private val onItemClick: (View) -> Unit = {
            item?.let { item ->
                if (item.contractorId == -1 && item.tagId == -1) {
                    if (selectedPosition != -1)
                        notifyItemChanged(selectedPosition, false)
                    selectedPosition = bindingAdapterPosition
                } else {
                    onItemClicked(item)
                }
            }
        }

        /**
         * Changes the holder's item in place and stamps updateTime. The second flag is true for
         * the first two adapter positions. The third flag, true here, marks a checkbox tap instead
         * of a swipe.
         */
        private val onCheckboxClick: (View) -> Unit = { view ->
            item?.apply {
                isChecked = (view as CheckBox).isChecked
                updateTime = LocalDateTime.now()
                selectedPosition = -1
                onItemChecked(this, bindingAdapterPosition < 2, true)
            }
        }

        /**
         * Editing is offered only while the item is unchecked. Both the price area and the edit
         * frame use this listener.
         */
        private val onEditButtonClickListener: (View) -> Unit = {
            item?.takeIf { !it.isChecked }?.let { onEditButtonClick(it) }
        }

        init {
            binding.apply {
                llPrice.setOnClickListener(onEditButtonClickListener)
                flEdit.setOnClickListener(onEditButtonClickListener)
                checkbox.setOnClickListener(onCheckboxClick)
                itemLayout.setOnClickListener(onItemClick)
                btnEdit.visibility = View.VISIBLE
            }
        }

        @SuppressLint("SetTextI18n")
        fun bindShoppingItem(item: ShoppingListItem) {
            // The copy is kept so that checkbox and swipe changes go to the holder's item and not
            // to the instance in the list.
            this.item = item.copy()
            if (layout == null && editedItem == null) {
                layout = binding.itemLayout
                editedItem = item
            }
            binding.priceToolsGroup.visibility = View.VISIBLE
            // Tag rows need both counts to be non-null and the tag type. Otherwise they are drawn
            // as product rows. The ribbon shows the sum of the two counts, for example 3 offers
            // and 2 leaflet pages give 5, with the plural chosen for 5.
            if (item.productsCount != null && item.leafletPagesCount != null && item.type == TypeOfShoppingListItem.TAG_TYPE.type) {
                binding.clProductItem.visibility = View.GONE
                binding.clTagItem.apply {
                    visibility = View.VISIBLE
                    binding.tvProductNameTag.text = highlightQueries(getShortProductName(item))
                    val productsCount = item.productsCount + item.leafletPagesCount
                    binding.tvCountTagProductsRibbon.text = productsCount.toString()
                    binding.tvTitleTagProductsRibbon.text = context.resources.getQuantityString(PluralIds.offer_count, productsCount, productsCount) + " - "
                }
            } else {
                binding.clProductItem.visibility = View.VISIBLE
                binding.clTagItem.visibility = View.GONE
                binding.tvProductName.text = highlightQueries(getShortProductName(item))
                binding.llTagImage.visibility = View.GONE
                binding.imageLogo.apply {
                    visibility = View.VISIBLE
                    // Items without an image get the cart icon on a placeholder background with
                    // normal padding. Items with an image drop the padding, and checked ones are
                    // loaded with CheckedItemTransformation.
                    if (item.imageUrl.isNullOrEmpty()) {
                        setBackgroundResource(DrawableIds.ic_test_placeholder_small)
                        val padding = resources.getDimensionPixelSize(DimenIds.default_item_padding_normal)
                        setPadding(padding, padding, padding, padding)
                        setImageResource(DrawableIds.ic_cart)
                    } else {
                        Picasso.get()
                            .load(buildImageUrl(item.imageUrl, "C111"))
                            .apply {
                                if (item.isChecked) transform(CheckedItemTransformation())
                            }.into(this)
                        setPadding(0, 0, 0, 0)
                    }
                }
            }
            bindPrice()
            binding.apply {
                tvCount.text = "${item.itemsCount} " + itemView.context.getString(StringResources.shopping_label_count_short)
                checkedOverlay.visibility = if (item.isChecked) View.VISIBLE else View.GONE
                itemLayout.alpha = if (item.isChecked) .5f else 1f
                checkbox.isChecked = item.isChecked
                tvExpireDate.apply {
                    visibility = View.VISIBLE
                    text = String.format(resources.getString(StringResources.shopping_list_item_expire_date), item.expireDate)
                }
            }

            // Custom items with no offer and leaflet id -1 hide the expiry date. The date was made
            // visible a few lines above, so this check must come after that.
            if (item.offerId == null && item.leafletId == -1 && item.type == TypeOfShoppingListItem.CUSTOM_TYPE.type) {
                binding.tvExpireDate.visibility = View.GONE
            }
        }

        fun updateCheckState(checked: Boolean) {
        }

        /**
         * Names over 128 characters are cut to 128 and followed by "...". A 200-character name
         * therefore shows as 131 characters.
         */
        private fun getShortProductName(item: ShoppingListItem): String {
            val productName = item.product
            return if (item.product.length > 128) {
                val length = productName.length.coerceAtMost(128)

                productName.substring(0, length) + "..."
            } else productName
        }

        /**
         * A price of exactly 0.0 hides the price view. Any other price is shown as "x " plus the
         * price and the short currency label, for example "x 2.5" and the label.
         */
        private fun bindPrice() {
            item?.let {
                if(item!!.price == 0.0) {
                    binding.tvPrice.visibility = View.GONE
                } else {
                    binding.tvPrice.visibility = View.VISIBLE
                    binding.tvPrice.text = "x ${item!!.price} " + itemView.context.getString(StringResources.shopping_label_currency_short)
                }
            } ?: run {
                if (item?.price == 0.0) {
                    binding.tvPrice.visibility = View.GONE
                } else {
                    binding.tvPrice.visibility = View.VISIBLE
                    binding.tvPrice.text = "x ${item?.price} " + itemView.context.getString(StringResources.shopping_label_currency_short)
                }
            }
        }

        /**
         * Checked items cannot be dragged, and a holder with no item counts as unchecked. canSwipe
         * uses the same rule.
         */
        override fun canDrag(): Boolean = !(item?.isChecked ?: false)

        override fun canSwipe(): Boolean = !(item?.isChecked ?: false)

        override fun bind(item: Any?) {
            bindShoppingItem(item as ShoppingListItem)
        }

        /**
         * Ignored while the checkbox is disabled. The flag passed on is true for directions below
         * 2, and false marks the call as coming from a swipe. The full refresh runs in every case.
         */
        fun setItemChecked(isChecked: Boolean, direction: Int) {
            if (binding.checkbox.isEnabled) {
                item?.run {
                    this.isChecked = isChecked
                    updateTime = LocalDateTime.now()
                    selectedPosition = -1
                    onItemChecked(this, direction < 2, false)
                }
            }
            notifyDataSetChanged()
        }

        /**
         * Finds the item's index among the item rows only, so headers and footer rows are not
         * counted. It reports nothing if the item is not found. actionState is passed on as the
         * third value, and the last flag compares it with the found index.
         */
        fun onItemPositionChanged(actionState: Int) {
            item?.let { i ->
                val currentList = currentList2.filter { it.shoppingItem != null && it.contractor == null }
                val fromPosition = currentList.indexOfFirst { it.shoppingItem == i }
                if (fromPosition < 0) return
                onItemPositionUpdate(i, fromPosition, actionState, fromPosition < actionState)
            }
        }
    }

    /**
     * The price goes to index 1 and the count to index 0, matching the order in summaryTexts.
     */
    inner class SummaryViewHolder(private val binding: ShoppingListSummaryBinding) : BaseViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bindSummary(texts: Array<String>) = binding.run {
            tvSummaryPrice.text = "${texts[1]} ${itemView.context.getString(StringResources.shopping_label_currency_short)}"
            tvSummaryCount.text = "${texts[0]} ${itemView.context.getString(StringResources.shopping_label_count_short)}"
        }

        override fun bind(item: Any?) {
            bindSummary(item as Array<String>)
        }
    }

    /**
     * Has no data of its own. Its single click calls onDeleteAllChecked.
     */
    inner class DeleteAllViewHolder(binding: ShoppingListDividerBinding) : BaseViewHolder(binding.root) {
        private val onDeleteAllClick: (View) -> Unit = {
            onDeleteAllChecked()
        }

        init {
            binding.tvDeleteAll.setOnClickListener(onDeleteAllClick)
        }

        override fun bind(item: Any?) {}
    }

    inner class ShareViewHolder(binding: ShoppingListBottomBinding, onShareClicked: () -> Unit) : BaseViewHolder(binding.root) {
        private val onShareClick: (View) -> Unit = {
            onShareClicked()
        }

        init {
            binding.btnShareList.setOnClickListener(onShareClick)
            // The login view is hidden when the adapter was built with hideShareButton set.
            binding.loginView.visibility = if (hideShareButton) View.GONE else View.VISIBLE
        }

        override fun bind(item: Any?) {}
    }

    /**
     * The arrows report this header's contractorId, with true for up and false for down.
     */
    inner class ContractorViewHolder(private val binding: ContractorItemBinding, onContractorMove: (Int, Boolean) -> Unit) : BaseViewHolder(binding.root) {

        private var item: ContractorItem? = null

        init {
            binding.buttonDown.setOnClickListener { this.item?.let { onContractorMove.invoke(it.contractorId, false) } }
            binding.buttonUp.setOnClickListener { this.item?.let { onContractorMove.invoke(it.contractorId, true) } }
        }

        override fun bind(item: Any?) = bindContractor(item as ContractorItem)

        fun bindContractor(item: ContractorItem) {
            this.item = item
            // Real contractors, with an id above 0, show the name and any arrows allowed by
            // isFirst and isLast. The id -1 header at the top shows only the clear view.
            if (item.contractorId > 0) {
                binding.clearView.visibility = View.GONE
                binding.contractorName.visibility = View.VISIBLE
                binding.contractorName.text = item.contractorName
                binding.buttonUp.visibility = if (item.isFirst) View.GONE else View.VISIBLE
                binding.buttonDown.visibility = if (item.isLast) View.GONE else View.VISIBLE
            } else {
                binding.clearView.visibility = View.VISIBLE
                binding.contractorName.visibility = View.GONE
                binding.buttonUp.visibility = View.GONE
                binding.buttonDown.visibility = View.GONE
            }
        }
    }

    /**
     * One row of the list. Its type selects the view holder. shoppingItem is set for item rows and
     * contractor for header rows.
     */
    class ListRow {
        companion object {
            const val TYPE_ITEM = 0
            const val TYPE_SUMMARY = 1
            const val TYPE_SHARE_LIST = 2
            const val TYPE_DELETE_ALL = 3
            const val TYPE_CONTRACTOR = 4
        }

        val type: Int
        val shoppingItem: ShoppingListItem?
        val contractor: ContractorItem?

        constructor(shoppingItem: ShoppingListItem) {
            type = TYPE_ITEM
            this.shoppingItem = shoppingItem
            this.contractor = null
        }

        constructor(type: Int, shoppingItem: ShoppingListItem? = null, contractor: ContractorItem? = null) {
            this.type = type
            this.shoppingItem = shoppingItem
            this.contractor = contractor
        }
    }

    /**
     * Used as a data class so that the diff compares headers by all four fields.
     */
    data class ContractorItem(val contractorName: String, val contractorId: Int, val isFirst: Boolean, val isLast: Boolean) {
        companion object {
            val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ContractorItem>() {
                override fun areItemsTheSame(oldItem: ContractorItem, newItem: ContractorItem): Boolean = oldItem.contractorId == newItem.contractorId
                override fun areContentsTheSame(oldItem: ContractorItem, newItem: ContractorItem): Boolean = oldItem == newItem
            }
        }
    }
}
