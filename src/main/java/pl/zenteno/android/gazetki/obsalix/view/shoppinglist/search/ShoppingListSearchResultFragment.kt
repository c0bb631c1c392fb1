/*
 * Shows the search results for one shopping tag, using a view model shared with the host activity.
 * newInstance stores the tag and a first-run flag as arguments. onViewCreated then sets the tag
 * name as the search query, observes the view model's streams and builds the adapter. The
 * adapter's click callbacks come back to the handler methods, which update the view model, swap a
 * toast, record analytics or start other activities. The fragment is registered on EventBus
 * between onCreate and onDestroy. This lets a LoginEvent, including one posted after the unlock
 * screen returns OK, tell the adapter to call hideAdultContent.
 */
package pl.zenteno.android.gazetki.obsalix.view.shoppinglist.search

import app.analytics2.AnalyticsTracker
import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import events.LoginEvent
import app.binding.ShoppingListSearchResultBinding
import app.extras.UiUtils
import app.extras.fragmentBoolean as lazyFragmentBoolean
import app.extras.fragmentParcelable as lazyFragmentParcelable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletItem
import pl.zenteno.android.gazetki.obsalix.domain.entity.Offer
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingTag
import pl.zenteno.android.gazetki.obsalix.domain.entity.UserLoginData
import pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.LeafletViewerActivity
import pl.zenteno.android.gazetki.obsalix.view.offer.OfferActivity
import pl.zenteno.android.gazetki.obsalix.view.set_as_an_adult.UnlockContentActivity
import pl.zenteno.android.gazetki.obsalix.view.shoppinglist.ShoppingListViewModel
import app.resources.BaseFragment
import app.resources.LayoutIds
import app.resources.StringResources
import storage.KeyValueStore

class ShoppingListSearchResultFragment : BaseFragment<ShoppingListSearchResultBinding>() {

	/**
	 * Both argument keys must match the ones written in newInstance, or the lazy lookups will not
	 * find their values.
	 */
	val shoppingTag: ShoppingTag by lazyFragmentParcelable("SHOPPING_TAGS")
	val isFirstRun: Boolean by lazyFragmentBoolean("IS_FIRST_RUN")
	private val userLoginData: UserLoginData by inject()
	private val shoppingListViewModel: ShoppingListViewModel by sharedViewModel()
	private val translations: KeyValueStore by inject()
	/**
	 * Holds the last add/remove toast so the next click cancels it before showing a new one, and
	 * toasts do not queue up.
	 */
	private var toast: Toast? = null
	/**
	 * With isFirstRun false, the first secondaryOffers emission only sets this flag, and only the
	 * second emission shows results.
	 */
	private var initialLoadDone = false
	/**
	 * Registered while the fragment is being constructed, because the Activity Result API requires
	 * registration before the fragment is started. RESULT_OK posts LoginEvent(true), which reaches
	 * this fragment's onEvent as well as any other subscriber.
	 */
	private val unlockLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
		if (result.resultCode == Activity.RESULT_OK) {
			EventBus.getDefault().post(LoginEvent(true))
		}
	}

	companion object {
		fun newInstance(shoppingTag: ShoppingTag, isFirstRun: Boolean): ShoppingListSearchResultFragment {
			val fragment = ShoppingListSearchResultFragment()
			val bundle = Bundle()
			bundle.putParcelable("SHOPPING_TAGS", shoppingTag)
			bundle.putBoolean("IS_FIRST_RUN", isFirstRun)
			fragment.arguments = bundle
			return fragment
		}
	}

	override val bindingInflater: (LayoutInflater, ViewGroup?) -> ShoppingListSearchResultBinding = { inflater, container ->
		ShoppingListSearchResultBinding.inflate(inflater, container, false)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Paired with unregister in onDestroy, so subscription follows the fragment's lifetime
		// rather than its view's.
		EventBus.getDefault().register(this)
	}

	override fun onDestroy() {
		super.onDestroy()
		EventBus.getDefault().unregister(this)
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onEvent(event: LoginEvent) {
		if (event.isLoggedIn) {
			notifyAdapterChanged()
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		shoppingListViewModel.setSearchQuery(shoppingTag.name)
		// The cast expects the adapter set later in setupRecyclerView. LiveData only delivers once
		// the view lifecycle is started, which is after onViewCreated returns.
		shoppingListViewModel.primaryOffers.observe(viewLifecycleOwner) { networkState ->
			(binding.recyclerSearchResult.adapter as ShoppingListSearchResultAdapter).setLoadState(networkState)
		}
		shoppingListViewModel.secondaryOffers.observe(viewLifecycleOwner) { pagedList ->
			// The first emission is skipped unless this is the first run
			if (isFirstRun || initialLoadDone) {
				showResults()
				val adapter = binding.recyclerSearchResult.adapter as ShoppingListSearchResultAdapter
				// Submitting null first empties the adapter, so the new paged list replaces the
				// old one instead of being diffed against it.
				adapter.submitList(null)
				adapter.submitList(pagedList)
			} else {
				initialLoadDone = true
			}
		}
		shoppingListViewModel.toastEvents.observe(viewLifecycleOwner) { event ->
			when (event) {
				ShoppingListViewModel.ProgressEvent -> showDefaultError()
			}
		}
		shoppingListViewModel.events.observe(viewLifecycleOwner) { event ->
			when (event) {
				ShoppingListViewModel.ListLoadErrorEvent,
				ShoppingListViewModel.ActionErrorEvent,
				ShoppingListViewModel.ItemsLoadErrorEvent -> showDefaultError()
			}
		}
		// The empty listener makes the container clickable, so taps on it are consumed rather than
		// passed to views underneath.
		binding.container.setOnClickListener { }
		setupRecyclerView()
	}

	private fun setupRecyclerView() {
		val recyclerView = binding.recyclerSearchResult
		recyclerView.layoutManager = LinearLayoutManager(context)
		// The adapter stays null if there is no context, and the casts elsewhere would then fail.
		recyclerView.adapter = context?.let { context ->
			ShoppingListSearchResultAdapter(
				shoppingTag = shoppingTag,
				hideAdultContent = shoppingListViewModel.hasSavedPreferences(),
				onOfferAddClicked = this::onOfferAddClicked,
				onOfferRemoveClicked = this::onOfferRemoveClicked,
				onUnlockContentClick = this::onUnlockContent,
				onLeafletSelected = this::onLeafletSelected,
				onOfferSelected = this::onOfferSelected
			)
		}
		// Padding is in raw pixels. The 300 at the bottom leaves room below the last result.
		recyclerView.setPadding(10, 10, 10, 300)
	}

	private fun onUnlockContent() {
		unlockLauncher.launch(UnlockContentActivity.newIntent(requireContext()))
	}

	private fun onLeafletSelected(item: LeafletItem) {
		// Opens the leaflet at the page where the search matched, not at its first page.
		startActivity(LeafletViewerActivity.newIntent(requireContext(), item.id, pageNumber = item.searchedPageNumber))
	}

	fun showResults() {
		binding.initialLoader.visibility = View.GONE
		binding.container.visibility = View.VISIBLE
	}

	private fun showDefaultError() {
		Toast.makeText(context, StringResources.error_default_toast, Toast.LENGTH_SHORT).show()
	}

	private fun notifyAdapterChanged() {
		val adapter = binding.recyclerSearchResult.adapter as ShoppingListSearchResultAdapter
		adapter.hideAdultContent()
	}


	/**
	 * Adds the offer and replaces any visible toast with the green one. It then logs an event that
	 * combines the user's parameters with the offer title (diacritics removed) and the contractor
	 * id. The event path also carries the offer, leaflet and category ids.
	 */
	fun onOfferAddClicked(offer: Offer) {
		shoppingListViewModel.addOffer(offer)
		toast?.cancel()
		toast = activity?.let {
			UiUtils.showCustomToast(it,
				LayoutIds.toast_green_custom,
					translations.getLabel("api_label_137_product_details_added_toast"),
				Gravity.BOTTOM,
				0,
				100,
				0)
		}
		val logParams = AnalyticsTracker.buildUserParams(userLoginData).apply {
			put("produkt", AnalyticsTracker.removeDiacritics(offer.title))
			put("cdd_contractor_id", offer.contractor.id.toString())
		}
		AnalyticsTracker.trackEvent(requireContext(),
		arrayOf("lista_zakupowa",
				"dopasowanie_produktu",
				offer.id.toString(),
				offer.leafletId.toString(),
				offer.categoryId.toString()),
			logParams,
		"dopasowanie_produktu",
			null)
	}

	/**
	 * Same toast handling as adding, with the black layout. Unlike adding, removal sends no
	 * analytics event.
	 */
	fun onOfferRemoveClicked(offer: Offer) {
		shoppingListViewModel.removeItemByOffer(offer)
		toast?.cancel()
		toast = activity?.let {
			UiUtils.showCustomToast(it,
				LayoutIds.toast_black_custom,
					translations.getLabel("api_label_137_product_details_removed_toast"),
				Gravity.BOTTOM,
				0,
				100,
				0)
		}
	}

	fun onOfferSelected(offer: Offer) {
		startActivity(OfferActivity.createIntent(requireContext(), offer.id))
	}
}
