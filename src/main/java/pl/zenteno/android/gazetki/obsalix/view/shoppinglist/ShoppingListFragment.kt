/*
 * Shows the shopping list screen: it renders the items from a shared view model in a swipeable
 * list, keeps a summary of what is still to buy, and turns taps, swipes, reorders and edit-dialog
 * actions into view-model calls plus analytics events. Data flows one way: the view model's
 * LiveData drives handleItemsUpdated and handleListEvent, while user actions call back from the
 * adapter into the private handlers below, which call the view model and wait for the next list
 * emission. A swipe tutorial runs once, after the list has laid out a row, by copying that row's
 * data into an overlay and animating it. An edit dialog writes its fields back into the item and
 * hands it to the view model.
 */
package pl.zenteno.android.gazetki.obsalix.view.shoppinglist

import app.shoppinglist.ShoppingListAdapter
import analytics.AnalyticsFacade
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.button.MaterialButton
import com.squareup.picasso.Picasso
import app.resources.BaseFragment
import app.resources.DimenIds
import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.PluralIds
import app.resources.StringResources
import app.resources.TextStyleIds
import app.resources.ViewIds
import app.binding.ShoppingListBinding2 as ShoppingListBinding
import events.LoginEvent as UserLoggedInEvent
import images.CircleTransform
import images.buildImageUrl
import app.insets.applyInsetsPadding
import storage.KeyValueStore
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingListItem as ShoppingItem
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingTag
import pl.zenteno.android.gazetki.obsalix.domain.entity.UserLoginData
import pl.zenteno.android.gazetki.obsalix.domain.repository.TypeOfShoppingListItem
import pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.LeafletViewerActivity
import pl.zenteno.android.gazetki.obsalix.view.offer.OfferActivity
import swipe.SwipeActionCallback
import app.analytics2.AnalyticsTracker as EventTracker
import app.extras.dpToPx
import app.extras.showCustomToast
import app.viewmodel2.ViewEvent as UiEvent
import java.util.HashMap
import kotlin.math.min

/**
 * Needs a host activity that is a ShoppingListActivity, since the item click and edit dialog paths
 * cast activity to it without checking.
 */
class ShoppingListFragment : BaseFragment<ShoppingListBinding>() {

    /**
     * Holds the last custom toast so that each new one cancels it first and toasts never queue up
     * behind each other.
     */
    private var currentToast: Toast? = null

    /**
     * Set by the check and reorder handlers and read on every list update; it keeps its value
     * until one of those handlers runs again, so later updates keep scrolling to the top while it
     * is true.
     */
    private var scrollToTopOnUpdate = false

    private val userLoginData: UserLoginData by inject()
    private val viewModel: ShoppingListViewModel by sharedViewModel()
    private val labelProvider: KeyValueStore by inject()

    companion object {
        fun create(): ShoppingListFragment {
            return ShoppingListFragment()
        }
    }

    /**
     * Registered as a property initializer, so it exists before the fragment is created, as the
     * Activity Result API requires. Only the offer item click launches it; a RESULT_OK reply
     * reloads the list.
     */
    val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleEditResult(result)
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?) -> ShoppingListBinding =
        { inflater, group -> ShoppingListBinding.inflate(inflater, group, false) }

    /**
     * Registers with EventBus here and unregisters in onDestroy, so login events still reach this
     * fragment while its view is destroyed but the fragment instance is alive.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        EventTracker.trackAppStateOne(hashCode())
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread; a logout event is ignored and only a login triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserLoggedInEvent) {
        if (event.isLoggedIn) {
            viewModel.refresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adds padding for system insets, including room for a floating action button, so the last
        // rows are not covered.
        binding.shoppingList.applyInsetsPadding(applyFab = true)

        viewModel.shoppingList.observe(viewLifecycleOwner) {
            handleItemsUpdated(it)
        }
        // The adapter call is posted because setupRecyclerView runs later in this same method; the
        // posted block runs after onViewCreated returns, when the adapter is already set. A null
        // query leaves the current filter in place.
        viewModel.tagQuery.observe(viewLifecycleOwner) { query ->
            if (query != null) {
                binding.shoppingList.post {
                    (binding.shoppingList.adapter as ShoppingListAdapter).setTagQuery(query)
                }
            }
        }
        // Same posting as the tag query, so the adapter exists before the search filter is
        // applied.
        viewModel.searchQuery.observe(viewLifecycleOwner) { query ->
            if (query != null) {
                binding.shoppingList.post {
                    (binding.shoppingList.adapter as ShoppingListAdapter).setSearchQuery(query)
                }
            }
        }
        viewModel.events.observe(viewLifecycleOwner) {
            handleListEvent(it)
        }

        // The empty-state text comes from the key-value label store rather than from string
        // resources.
        binding.emptyView.emptyTextLabel.text = labelProvider.getLabel("api_label_114_shopping_list_add_empty")
        setupRecyclerView()
        if (viewModel.isTutorialCompleted) {
            observeTutorialLayout()
        }
    }

    /**
     * Builds the adapter with one callback per user action, and hooks the swipe callback to that
     * same adapter so swipes act on the adapter's own items. Item animations are turned off, so
     * list updates redraw rows without animation.
     */
    private fun setupRecyclerView() {
        val recyclerView = binding.shoppingList
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        val listAdapter = ShoppingListAdapter(
            onEditButtonClick = this::onEditButtonClick,
            onItemPositionUpdate = this::onItemPositionUpdate,
            onItemChecked = this::onItemChecked,
            onItemClicked = this::onItemClicked,
            onDeleteAllChecked = this::onDeleteAll,
            onShareClicked = this::onShareClicked,
            onContractorMove = this::onContractorMoveClicked,
            hideShareButton = viewModel.isUserLoggedIn()
        )
        recyclerView.adapter = listAdapter
        val swipeActionCallback = SwipeActionCallback(recyclerView.context, listAdapter)
        ItemTouchHelper(swipeActionCallback).attachToRecyclerView(recyclerView)
        recyclerView.itemAnimator = null
    }

    /**
     * The listener runs on every layout pass until the adapter reports a laid-out row layout; it
     * then starts the tutorial and removes itself, so the tutorial is started at most once per
     * view.
     */
    private fun observeTutorialLayout() {
        binding.container.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val adapter = (binding.shoppingList.adapter as ShoppingListAdapter)
                adapter.layout?.let {
                    showTutorialItem(it)
                    binding.container.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }

    /**
     * Empty list: the empty view is shown, the adapter gets null and the summary is left
     * untouched. Otherwise the summary uses only unchecked items.
     */
    private fun handleItemsUpdated(list: List<ShoppingItem>) {
        binding.emptyView.root.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        // the adapter expects null instead of an empty list
        (binding.shoppingList.adapter as ShoppingListAdapter).submitItems(if (list.isEmpty()) null else list)
        // the summary row: the count and total (price times count) of the items still to buy
        val toBuy = list.filter { !it.isChecked }
        // Price total is rounded to two decimals: unchecked items with price 2.499 and count 2
        // give 4.998, times 100 is 499.8, rounded to 500, divided by 100.0 gives "5.0".
        if (list.isNotEmpty()) (binding.shoppingList.adapter as ShoppingListAdapter).run {
            setCountSummary(toBuy.sumOf { it.itemsCount }.toString())
            setPriceSummary((Math.round(toBuy.sumOf { it.price * it.itemsCount } * 100) / 100.0).toString())
        }
        // Posted so the scroll happens after the adapter has taken the new items.
        if (scrollToTopOnUpdate) {
            binding.shoppingList.post {
                binding.shoppingList.scrollToPosition(0)
            }
        }
    }

    private fun handleEditResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            refreshList()
        }
    }

    /**
     * Load, update and remove failures all show the same short error toast; events not listed here
     * are ignored.
     */
    private fun handleListEvent(event: UiEvent) {
        when (event) {
            ShoppingListViewModel.LoadFailed,
            ShoppingListViewModel.UpdateFailed,
            ShoppingListViewModel.RemoveFailed -> showErrorToast()
            is ShoppingListViewModel.ScrollToTop -> binding.shoppingList.scrollToPosition(0)
            is ShoppingListViewModel.ShareList -> {
                EventTracker.trackEvent(
                    requireContext(),
                    arrayOf("lista_zakupowa", "klik", "przeslij_liste"),
                    EventTracker.baseParams(userLoginData),
                    null,
                    null
                )
                // Sends the text built by the view model as plain text through the system share
                // chooser.
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, event.text)
                startActivity(
                    Intent.createChooser(
                        intent,
                        resources.getString(StringResources.shopping_list_share_chooser)
                    )
                )
            }
            // Cancels any toast still on screen before showing the green confirmation near the
            // bottom of the screen.
            ShoppingListViewModel.ItemEdited -> {
                currentToast?.cancel()
                currentToast = activity?.showCustomToast(
                    LayoutIds.toast_green_custom,
                    getString(StringResources.shopping_list_edit_toast),
                    Gravity.BOTTOM,
                    0,
                    100
                )
            }
            else -> {
            }
        }
    }

    private fun showErrorToast() {
        Toast.makeText(context, StringResources.error_default_toast, Toast.LENGTH_SHORT).show()
    }

    /**
     * Fills the tutorial overlay's row views with the adapter's edited item, using the same rules
     * as a real row, then starts the swipe animation 700 ms later. Nothing is shown when the
     * adapter has no edited item.
     */
    private fun showTutorialItem(layout: ConstraintLayout) {
        val item = (binding.shoppingList.adapter as ShoppingListAdapter).editedItem
        val tutorialRoot = binding.tutorialAnimation.root
        with(tutorialRoot.findViewById<View>(ViewIds.shoppingListItemTutorial)) {
            val imageLogo = findViewById<ImageView>(ViewIds.imageLogo)
            val productName = findViewById<TextView>(ViewIds.tvProductName)
            val productTagName = findViewById<TextView>(ViewIds.tvProductNameTag)
            val productPrice = findViewById<TextView>(ViewIds.tvPrice)
            val productCount = findViewById<TextView>(ViewIds.tvCount)
            val productExpireDate = findViewById<TextView>(ViewIds.tvExpireDate)
            val itemLayout = findViewById<View>(ViewIds.itemLayout)
            val priceToolsGroup = findViewById<Group>(ViewIds.priceToolsGroup)
            val tagImageLayout = findViewById<View>(ViewIds.llTagImage)
            val tvCountTagProductsHorizontal =
                findViewById<TextView>(ViewIds.tvCountTagProductsRibbon)
            val tvTitleTagProductsHorizontal =
                findViewById<TextView>(ViewIds.tvTitleTagProductsRibbon)
            val checkedOverlay = findViewById<View>(ViewIds.checkedOverlay)
            val clProductItem = findViewById<View>(ViewIds.clProductItem)
            val clTagItem = findViewById<View>(ViewIds.clTagItem)
            val btnEdit = findViewById<ImageView>(ViewIds.btnEdit)

            if (item != null) {
                priceToolsGroup.visibility = View.VISIBLE
                btnEdit.visibility = View.VISIBLE
                var productToShow = item.product
                // Names longer than 128 characters are cut to 128 and given "...", so a
                // 200-character name is shown as 131 characters.
                if (item.product.length > 128) {
                    productToShow = productToShow.substring(
                        0,
                        min(productToShow.length, 128)
                    )
                    productToShow += "..."
                }
                // The tag layout is used only for tag-type items that have both counts; any other
                // item, including a tag without counts, falls through to the product layout.
                if (item.productsCount != null && item.leafletPagesCount != null &&
                    item.type == TypeOfShoppingListItem.TAG_TYPE.type
                ) {
                    clProductItem.visibility = View.GONE
                    clTagItem.visibility = View.VISIBLE
                    // Offers and leaflet pages are counted together: 3 products and 2 pages show
                    // the plural text for 5 followed by " - ", and "5" in the count view.
                    val countOfEmbedded = item.productsCount + item.leafletPagesCount
                    tvTitleTagProductsHorizontal.text =
                        this@ShoppingListFragment.resources.getQuantityString(
                            PluralIds.offer_count,
                            countOfEmbedded,
                            countOfEmbedded
                        ) + " - "
                    tvCountTagProductsHorizontal.text = countOfEmbedded.toString()

                    productTagName.text = productToShow
                } else {
                    clProductItem.visibility = View.VISIBLE
                    clTagItem.visibility = View.GONE
                    tagImageLayout.visibility = View.GONE
                    imageLogo.visibility = View.VISIBLE
                    // With an image URL the picture is loaded through Picasso, drawn as a circle
                    // for checked items, and shown without padding. Without one, a placeholder
                    // background and cart icon are shown inside default padding.
                    if (item.imageUrl?.isNotEmpty() == true) {
                        val requestCreator =
                            Picasso.get().load(buildImageUrl(item.imageUrl, "C111"))
                        if (item.isChecked) {
                            requestCreator.transform(CircleTransform())
                        }
                        requestCreator.into(imageLogo)
                        imageLogo.setPadding(0, 0, 0, 0)
                    } else {
                        imageLogo.setBackgroundResource(DrawableIds.ic_test_placeholder_small)
                        val padding =
                            imageLogo.context.resources.getDimensionPixelSize(DimenIds.default_item_padding_normal)
                        imageLogo.setPadding(padding, padding, padding, padding)
                        imageLogo.setImageResource(DrawableIds.ic_cart)
                    }
                    productName.text = productToShow
                }
                bindItemDetails(
                    item,
                    productPrice,
                    productCount,
                    productExpireDate,
                    checkedOverlay,
                    itemLayout
                )

                // The delay starts from the moment the first row is laid out, so the row has time
                // to appear before the hint moves.
                Handler(Looper.getMainLooper()).postDelayed({
                    animateTutorial(
                        layout,
                        tutorialRoot,
                        this,
                        item.type
                    )
                }, 700)
            }
        }
    }

    /**
     * Shared binding for price, count, expiry date and checked state; the tutorial overlay uses it
     * to look like a real row.
     */
    fun bindItemDetails(
        item: ShoppingItem,
        productPrice: TextView,
        productCount: TextView,
        productExpireDate: TextView,
        checkedOverlay: View,
        itemLayout: View
    ) {
        // A price of exactly 0.0, which the edit dialog stores for a blank price, hides the price
        // view.
        if (item.price == 0.0) {
            productPrice.visibility = View.GONE
        } else {
            productPrice.visibility = View.VISIBLE

            val price = item.price
            val priceTail = context?.getString(StringResources.shopping_label_currency_short)
            // Price 3.5 is shown as "x 3.5" followed by the short currency label.
            productPrice.text = "x $price $priceTail"
        }

        val count = item.itemsCount
        val itemsCountTail =
            context?.getString(StringResources.shopping_label_count_short)

        productCount.text = "$count $itemsCountTail"

        productExpireDate.visibility = View.VISIBLE

        val expireDate = String.format(
            resources.getString(StringResources.shopping_list_item_expire_date),
            item.expireDate
        )

        productExpireDate.text = expireDate

        // Custom items with no offer id and leaflet id -1 have no expiry date to show, so the date
        // view that was just made visible is hidden again.
        if (item.offerId == null && item.leafletId == -1 && item.type == TypeOfShoppingListItem.CUSTOM_TYPE.type) {
            productExpireDate.visibility = View.GONE
        }

        // Checked items get the overlay and half opacity; unchecked items have both reset, since
        // the views may hold state from an earlier bind.
        if (item.isChecked) {
            checkedOverlay.visibility = View.VISIBLE
            itemLayout.alpha = 0.5f
        } else {
            checkedOverlay.visibility = View.GONE
            itemLayout.alpha = 1.0f
        }
    }

    // user actions ------------------------------------

    private fun onContractorMoveClicked(contractorId: Int, isMoveUp: Boolean) {
        // The view model reorders first; the analytics event then records the contractor id and
        // whether it moved up or down.
        viewModel.moveItem(contractorId, isMoveUp)
        EventTracker.trackEvent(
            requireContext(), arrayOf(
                "lista_zakupowa",
                "zmiana_kolejnosci_sieci", "-",
                if (isMoveUp) "do_gory" else "w_dol"
            ),
            EventTracker.baseParams(userLoginData).apply {
                put(
                    "cdd_contractor_id",
                    contractorId.toString()
                )
            },
            "zmiana_kolejnosci_sieci",
            null
        )
    }

    /**
     * Removes every checked item in one view-model call, without a per-item analytics event.
     */
    private fun onDeleteAll() {
        viewModel.removeCheckedItems()
    }

    /**
     * The dialog opens only while the fragment is attached to an activity.
     */
    private fun onEditButtonClick(item: ShoppingItem) {
        if (activity != null) {
            showEditDialog(item)
        }

        EventTracker.trackEvent(
            requireContext(), arrayOf(
                "lista_zakupowa", "edycja_otworz",
                item.offerId.toString(),
                item.leafletId.toString(),
                item.categoryId.toString()
            ),
            EventTracker.baseParams(userLoginData).apply {
                put(
                    "cdd_contractor_id",
                    item.contractorId.toString()
                )
            },
            "edycja_otworz",
            null
        )
    }

    /**
     * Records whether the check came from the row itself or from a swipe, adding "kupione" =
     * "swipe" only for swipes. The scroll flag follows isChecked, while the item is always
     * replaced as checked.
     */
    private fun onItemChecked(item: ShoppingItem, isChecked: Boolean, isCheckedFromItem: Boolean) {
        EventTracker.trackEvent(
            requireContext(), arrayOf(
                "lista_zakupowa", "kupione",
                item.offerId.toString(),
                item.leafletId.toString(),
                item.categoryId.toString()
            ),
            EventTracker.baseParams(userLoginData).apply {
                put(
                    "cdd_contractor_id",
                    item.contractorId.toString()
                )
                if (!isCheckedFromItem) {
                    put("kupione", "swipe")
                }
                put(
                    "produkt",
                    EventTracker.removeDiacritics(item.product)
                )
            },
            "kupione",
            null
        )
        scrollToTopOnUpdate = isChecked
        viewModel.replaceItem(item, isChecked = true)
    }

    /**
     * Routing depends on the item type string; an unknown type does nothing.
     */
    private fun onItemClicked(item: ShoppingItem) {
        when (item.type) {
            TypeOfShoppingListItem.TAG_TYPE.type -> {
                EventTracker.trackEvent(
                    requireContext(), arrayOf(
                        "lista_zakupowa",
                        "otwarcie_propozycji_dopasowan"
                    ),
                    EventTracker.baseParams(userLoginData).apply {
                        put(
                            "produkt",
                            EventTracker.removeDiacritics(item.product)
                        )
                    },
                    "otwarcie_propozycji_dopasowan",
                    null
                )

                // A tag opens search results only when it has an id, a name and both counts, and
                // the counts add up to more than zero.
                if (item.tagId != null && item.tagName != null && item.productsCount != null && item.leafletPagesCount != null && (item.productsCount + item.leafletPagesCount) > 0) {
                    (activity as ShoppingListActivity).openSearchResults(
                        ShoppingTag(
                            item.tagId,
                            item.tagName,
                            item.productsCount,
                            item.leafletPagesCount
                        )
                    )
                }
            }
            TypeOfShoppingListItem.OFFER_TYPE.type -> {
                val bundle = Bundle()
                bundle.putString("produkt", item.product)
                AnalyticsFacade.get(requireContext()).logEvent("produkty_klik", bundle)
                // Launched through the result launcher so that a RESULT_OK return from the offer
                // screen reloads the list. The offer id must be non-null for offer items, or the
                // !! throws.
                activityResultLauncher.launch(
                    OfferActivity.createIntent(
                        requireContext(),
                        item.offerId!!
                    )
                )
            }
            TypeOfShoppingListItem.CUSTOM_TYPE.type -> {
                val bundle = Bundle()
                bundle.putString("produkt", item.product)
                AnalyticsFacade.get(requireContext()).logEvent("produkty_klik", bundle)
                // Opens the leaflet viewer only when both the leaflet id and the page are set and
                // are not -1, and the page is not 0. Otherwise only the analytics event is sent.
                if (item.leafletId != null && item.leafletId != -1 && item.leafletPage != null && item.leafletPage != -1 && item.leafletPage != 0) {
                    val intent = LeafletViewerActivity.createIntent(
                        requireContext(),
                        item.leafletId,
                        page = item.leafletPage
                    )
                    startActivity(intent)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Passes the new adapter position to the view model. A move to absolute position 0 makes the
     * next list update scroll to the top. The isDrag flag chooses the direction label in the
     * analytics event.
     */
    private fun onItemPositionUpdate(
        item: ShoppingItem,
        adapterPosition: Int?,
        absolutePosition: Int,
        isDrag: Boolean
    ) {
        viewModel.updateItemPosition(item, adapterPosition)
        scrollToTopOnUpdate = absolutePosition == 0
        EventTracker.trackEvent(
            requireContext(), arrayOf(
                "lista_zakupowa",
                "zmiana_kolejnosci_produktu", "-",
                if (isDrag) "do_gory" else "w_dol"
            ),
            EventTracker.baseParams(userLoginData).apply {
                put(
                    "cdd_contractor_id",
                    item.contractorId.toString()
                )
            },
            "zmiana_kolejnosci_produktu",
            null
        )
    }

    /**
     * Sends the analytics event before asking the view model to remove the item, so the event
     * still describes the item as it was.
     */
    fun deleteItem(item: ShoppingItem) {
        EventTracker.trackEvent(
            requireContext(), arrayOf(
                "lista_zakupowa",
                "usuniecie_z_listy",
                item.offerId.toString(),
                item.leafletId.toString(),
                item.categoryId.toString()
            ),
            EventTracker.baseParams(userLoginData).apply {
                put(
                    "cdd_contractor_id",
                    item.contractorId.toString()
                )
                put(
                    "produkt",
                    EventTracker.removeDiacritics(item.product)
                )
            },
            "usuniecie_z_listy",
            null
        )
        viewModel.removeItem(item)
    }

    fun refreshList() {
        viewModel.refresh()
    }

    private fun onShareClicked() {
        viewModel.shareList()
    }

    /**
     * Sizes the overlay to the height of the real row and places it over that row. The three
     * translations then move it 150 px right, 150 px left of the start, and back to 0, with a 200
     * ms pause between steps, before hiding the overlay and telling the view model the tutorial is
     * no longer visible.
     */
    fun animateTutorial(layout: ConstraintLayout, tutorialRoot: View, tutorialItem: View, type: String?) {
        tutorialRoot.visibility = View.VISIBLE
        val params = tutorialRoot.layoutParams as ConstraintLayout.LayoutParams
        params.height = layout.height
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        tutorialRoot.layoutParams = params

        val location = IntArray(2)
        layout.getLocationOnScreen(location)
        val typedValue = TypedValue()
        // The position is changed only when the theme defines an action bar size; otherwise the
        // overlay keeps its layout position.
        if (requireActivity().theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            val actionBarHeight =
                TypedValue.complexToDimensionPixelSize(typedValue.data, resources.displayMetrics)
            tutorialRoot.x = location[0].toFloat()
            val offsetDp = if (type == TypeOfShoppingListItem.TAG_TYPE.type) 7.0f else 5.0f
            val top = location[1].toFloat()
            val barHeight = actionBarHeight.toFloat()
            // Offsets from the row's screen top by twice the action bar height, half the row
            // height (integer division) and a small dp offset that is larger for tag rows. For
            // example, top 800, bar 168 and height 300 give 800 - 168 - 168 - 150 minus the dp
            // offset.
            tutorialRoot.y = top - barHeight - barHeight - layout.height / 2 - dpToPx(offsetDp)
        }

        // swipe hint: right, then left, then back to the start position
        val moveRight: Animation = TranslateAnimation(0.0f, 150.0f, 0.0f, 0.0f)
        // fillAfter keeps each end position on screen until the next animation starts, so the row
        // does not jump back to 0 during the 200 ms pauses.
        moveRight.fillAfter = true
        moveRight.duration = 200
        val moveLeft = TranslateAnimation(150.0f, -150.0f, 0.0f, 0.0f)
        moveLeft.fillAfter = true
        moveLeft.duration = 400
        val moveBack = TranslateAnimation(-150.0f, 0.0f, 0.0f, 0.0f)
        moveBack.fillAfter = true
        moveBack.duration = 200

        moveRight.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                Handler(Looper.getMainLooper()).postDelayed({
                    tutorialItem.startAnimation(moveLeft)
                }, 200)
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        moveLeft.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                Handler(Looper.getMainLooper()).postDelayed({
                    tutorialItem.startAnimation(moveBack)
                }, 200)
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        moveBack.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                tutorialRoot.visibility = View.GONE
                viewModel.setTutorialVisible(false)
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        // Starts the chain; each listener starts the next step, and only moveBack's end hides the
        // overlay.
        tutorialItem.startAnimation(moveRight)
    }

    /**
     * Shows a cancellable, untitled dialog filled with the item's image, name, count and price.
     * While it is open, the activity's progress view and this fragment's transparent view are
     * shown.
     */
    fun showEditDialog(item: ShoppingItem) {
        val dialog = Dialog(requireActivity(), TextStyleIds.DialogTheme)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(LayoutIds.dialog_shopping_list_edit)

        val imageLogo = dialog.findViewById<ImageView>(ViewIds.imageLogo)
        val productName = dialog.findViewById<EditText>(ViewIds.etProductName)
        val productCount = dialog.findViewById<EditText>(ViewIds.etProductCount)
        val productPrice = dialog.findViewById<EditText>(ViewIds.etProductPrice)
        val ivClose = dialog.findViewById<ImageView>(ViewIds.ivClose)
        val btnSave = dialog.findViewById<MaterialButton>(ViewIds.btnSave)
        val btnClose = dialog.findViewById<MaterialButton>(ViewIds.btnClose)
        val tvRemoveProduct = dialog.findViewById<TextView>(ViewIds.tvRemoveProduct)

        // Uses the same image rules as the list row: a circle for checked items, or the cart
        // placeholder when there is no URL.
        if (item.imageUrl?.isNotEmpty() == true) {
            val requestCreator = Picasso.get().load(buildImageUrl(item.imageUrl, "C111"))
            if (item.isChecked) {
                requestCreator.transform(CircleTransform())
            }
            requestCreator.into(imageLogo)
            imageLogo.setPadding(0, 0, 0, 0)
        } else {
            imageLogo.setBackgroundResource(DrawableIds.ic_test_placeholder_small)
            val padding =
                imageLogo.context.resources.getDimensionPixelSize(DimenIds.default_item_padding_normal)
            imageLogo.setPadding(padding, padding, padding, padding)
            imageLogo.setImageResource(DrawableIds.ic_cart)
        }


        productName.setText(item.product)
        productCount.setText(item.itemsCount.toString())
        productPrice.setText(item.price.toString())

        btnSave.setOnClickListener {
            saveItemEdits(item, productName, productCount, productPrice, dialog)
        }

        btnClose.setOnClickListener {
            closeEdit(item, dialog)
        }

        ivClose.setOnClickListener {
            closeEdit(item, dialog)
        }

        tvRemoveProduct.setOnClickListener {
            removeFromEdit(item, dialog)
        }

        // Runs on every way the dialog can close (save, close buttons, remove, back press or
        // outside tap), so the progress and transparent views are always hidden again.
        dialog.setOnDismissListener {
            (activity as ShoppingListActivity).setProgressVisibility(View.GONE)
            binding.transparentView.visibility = View.GONE
        }

        (activity as ShoppingListActivity).setProgressVisibility(View.VISIBLE)
        binding.transparentView.visibility = View.VISIBLE
        dialog.show()
    }

    /**
     * Builds the analytics params by hand with only the contractor id before dismissing.
     */
    private fun closeEdit(item: ShoppingItem, dialog: Dialog) {
        val params = HashMap<String, String>()
        params["cdd_contractor_id"] = item.contractorId.toString()
        EventTracker.trackEvent(
            requireContext(), arrayOf(
                "lista_zakupowa",
                "edycja_anuluj",
                item.offerId.toString(),
                item.leafletId.toString(),
                item.categoryId.toString()
            ),
            params,
            "edycja_anuluj",
            null
        )
        dialog.dismiss()
    }

    /**
     * Goes through deleteItem, so removal from the dialog sends the same analytics event as any
     * other delete.
     */
    private fun removeFromEdit(item: ShoppingItem, dialog: Dialog) {
        deleteItem(item)
        dialog.dismiss()
    }

    /**
     * Centered black toast; any toast already showing is cancelled first.
     */
    private fun showDecimalError() {
        currentToast?.cancel()
        currentToast = activity?.showCustomToast(
            LayoutIds.toast_black_custom,
            getString(StringResources.shopping_list_decimal_error),
            Gravity.CENTER,
            0,
            100
        )
    }

    /**
     * Writes the dialog fields into the item object, then hands it to the view model. A price or
     * count that cannot be parsed shows the decimal error and returns with the dialog still open
     * and nothing sent to the view model.
     */
    fun saveItemEdits(
        item: ShoppingItem,
        productName: EditText,
        productCount: EditText,
        productPrice: EditText,
        dialog: Dialog
    ) {
        // An empty name keeps the existing name; a long one is cut to 128 characters plus "...".
        if (productName.text?.isNotEmpty() == true) {
            item.product = productName.text.toString()
            if (item.product.length > 128) {
                item.product = item.product.substring(
                    0,
                    min(item.product.length, 128)
                )
                item.product += "..."
            }
        }
        if (productPrice.text.toString().isNotEmpty()) {
            item.price = productPrice.text.toString().toDoubleOrNull() ?: run {
                showDecimalError()
                return
            }
        } else {
            item.price = 0.0
        }

        // Spaces, dots, commas and signs are stripped before parsing: "1 000" becomes 1000 and
        // "+3" becomes 3. A value too large for Int throws NumberFormatException and stops the
        // save. A blank count becomes 1.
        if (productCount.text.toString().isNotEmpty()) {
            try {
                item.itemsCount =
                    productCount.text.toString().replace(" ", "").replace(".", "")
                        .replace(",", "").replace("-", "").replace("+", "").toInt()
            } catch (e: NumberFormatException) {
                showDecimalError()
                return
            }
        } else {
            item.itemsCount = 1
        }

        // updatePrice = true tells the view model this replace carries edited price and count,
        // unlike the replace in the check handler.
        viewModel.replaceItem(item, updatePrice = true)
        EventTracker.trackEvent(
            requireContext(), arrayOf(
                "lista_zakupowa",
                "edycja_zapisz",
                item.offerId.toString(),
                item.leafletId.toString(),
                item.categoryId.toString()
            ),
            EventTracker.baseParams(userLoginData).apply {
                put(
                    "cdd_contractor_id",
                    item.contractorId.toString()
                )
                put(
                    "nazwa",
                    item.product
                )
                put(
                    "cena",
                    item.price.toString()
                )
                put(
                    "ilosc",
                    item.itemsCount.toString()
                )
            },
            "edycja_zapisz",
            null
        )
        // Dismissing triggers the dismiss listener, which hides the progress and transparent
        // views.
        dialog.dismiss()
    }
}
