/*
 * Shows a paged, filterable list of contractors in a tab, lets the user mark favourites with or
 * without notifications, and opens a contractor's detail screen. Data flows from
 * ContractorsViewModel through four LiveData observers set in onViewCreated into
 * ContractorsRecyclerAdapter, the loader and the empty-state views, while EventBus events and tab
 * visibility changes call viewModel.refresh(). The needsRefresh and menuVisible flags link these
 * paths: a favourite change marks the list stale, and the next time setMenuVisibility reports the
 * tab visible, the list reloads. Location permission and settings results go through
 * ActivityLocationHelper, and the contractor screen's result updates a single adapter row.
 */
package pl.zenteno.android.gazetki.obsalix.view.main.contractors

import app.analytics2.AnalyticsTracker
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.updatePadding
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import app.resources.BaseFragment
import core.R
import app.binding.ContractorsBinding
import events.AccountChangedEvent
import events.StoreChangedEvent as ContractorsResetEvent
import events.LoginEvent
import events.NotificationDao
import events.WorkerFinishedEvent
import app.extras.fragmentBoolean as lazyFragmentBoolean
import app.extras.showCustomToast
import app.insets.applyInsetsPadding
import app.viewmodel2.ErrorMessage
import app.viewmodel2.ViewEvent
import app.network.NetworkState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import pl.zenteno.android.gazetki.obsalix.domain.Status
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorOfferType
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorWithFavourite
import pl.zenteno.android.gazetki.obsalix.domain.entity.UserLoginData
import pl.zenteno.android.gazetki.obsalix.view.leaflets.by_contractor.ContractorActivity
import pl.zenteno.android.gazetki.obsalix.view.location.ActivityLocationHelper
import viewmodel.ContractorsViewModel

class ContractorsFragment : BaseFragment<ContractorsBinding>() {

    /**
     * Set only in onAttach when the host implements ContractorsListener; stays null otherwise, so
     * every showBanner call is skipped through the safe call.
     */
    private var contractorsListener: ContractorsListener? = null
    private var toast: Toast? = null
    /**
     * Tracks whether this tab is currently shown, as reported by setMenuVisibility; the global
     * layout listener waits for it before showing the banner.
     */
    private var menuVisible: Boolean = false
    private var pendingDisplay: Boolean = false

    override val bindingFactory: (LayoutInflater, ViewGroup?) -> ContractorsBinding =
        { inflater, parent -> inflateBinding(inflater, parent) }

    private val userLoginData: UserLoginData by inject()
    val isChooseStore: Boolean by lazyFragmentBoolean("IS_CHOOSE_STORE")

    private val viewModel: ContractorsViewModel by viewModel { parametersOf() }
    /**
     * Starts true, so the first time the tab becomes visible it triggers a refresh;
     * onChangedFavouriteContractor sets it again so the next visible moment reloads.
     */
    private var needsRefresh: Boolean = true

    /**
     * Lazy because requireActivity() throws until the fragment is attached, and the helper needs
     * the two launchers declared below.
     */
    val locationHelper: ActivityLocationHelper by lazy { createLocationHelper() }

    /**
     * Launchers are registered during field initialisation because AndroidX only allows
     * registerForActivityResult before the fragment is created.
     */
    private val locationSettingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onContractorResult(it)
    }

    private val locationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        locationHelper.onPermissionResult(it)
    }

    /**
     * Results from ContractorActivity, started in onStoreClick, are routed to onLocationResult.
     */
    private val contractorLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onLocationResult(it)
    }

    interface ContractorsListener {
        fun showBanner(storeSwitch: ImageView?)
    }

    /**
     * Implementers supply only showContractorTutorial, and showBanner forwards the store switch
     * view to it.
     */
    interface Callback : ContractorsListener {
        fun showContractorTutorial(view: ImageView?)

        override fun showBanner(storeSwitch: ImageView?) = showContractorTutorial(storeSwitch)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is ContractorsListener) {
            contractorsListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registration lasts from onCreate to onDestroy, so the @Subscribe handlers below receive
        // events for the whole fragment lifetime.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WorkerFinishedEvent) {
        // The loader is shown first in both cases and stays visible until onStatusChanged reports
        // SUCCESS.
        setLoaderVisible()

        if (!event.isLocationAvailable) {
            binding.locationRequestContractors.visibility = View.VISIBLE
            binding.emptyStateAdditionalText.visibility = View.VISIBLE
            binding.locationRequestContractorsButton.setOnClickListener { onLocationButtonClick(it) }

            // Without location the favourites filter is forced on; otherwise the default argument
            // false switches it off.
            setShowFavourites(true)
        } else {
            setShowFavourites()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecycler()
        setupLayoutListener()

        // In store-choosing mode the list opens on favourites before the observers below deliver
        // their first values.
        if (isChooseStore) {
            setShowFavourites(true)
        }

        viewModel.networkState.observe(viewLifecycleOwner) { onContractorUpdated(it) }
        viewModel.initialLoadState.observe(viewLifecycleOwner) { onStatusChanged(it) }
        viewModel.contractors.observe(viewLifecycleOwner) { onStoresLoaded(it) }
        viewModel.messages.observe(viewLifecycleOwner) { showToastMessage(it) }
    }

    override fun setMenuVisibility(visible: Boolean) {
        super.setMenuVisibility(visible)

        // Hiding the tab sets menuVisible to false in both this branch and the last one. Only
        // showing it runs the banner check. For example, visible=true with needsRefresh=true
        // reloads once and clears the flag, and a second visible=true does nothing more.
        if (menuVisible && !visible) {
            pendingDisplay = false
            menuVisible = false
        } else if (visible) {
            if (viewModel.shouldShowBanner()) {
                // The banner is anchored to the adapter's store switch, which may still be null
                // here; the global layout listener covers that case.
                contractorsListener?.showBanner((binding.storesRecycler.adapter as ContractorsRecyclerAdapter).storeSwitch)

                // Clearing the flag makes sure the banner is shown at most once, whether from here
                // or from the layout listener.
                viewModel.setShowBanner(false)
            }
            menuVisible = true
        } else {
            menuVisible = false
        }

        if (menuVisible && needsRefresh) {
            viewModel.refresh()
            binding.storesRecycler.requestLayout()
            needsRefresh = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AccountChangedEvent) {
        if (event.shouldRefresh) {
            viewModel.refresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NotificationDao) {
        if (event.shouldRefresh) {
            viewModel.refresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginEvent) {
        if (event.shouldRefresh) {
            viewModel.refresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ContractorsResetEvent) {
        // Unlike the other events, this reset always refreshes, and it also scrolls back to the
        // first item.
        viewModel.refresh()
        binding.storesRecycler.scrollToPosition(0)
    }

    private fun onChangedFavouriteContractor(
        contractorWithFavourite: ContractorWithFavourite,
        withNotification: Boolean,
    ) {
        // Marks the list stale so the next time the tab becomes visible, setMenuVisibility
        // refreshes it.
        needsRefresh = true
        viewModel.setFavourite(contractorWithFavourite, withNotification)

        if (withNotification) {
            // The previous toast is cancelled so quick toggles replace the message instead of
            // queueing several toasts.
            toast?.cancel()
            toast = activity?.showCustomToast(
                R.layout.toast_green_custom,
                getString(R.string.offer_contractor_notify, contractorWithFavourite.contractor.name),
                Gravity.BOTTOM,
                0,
                200
            )

            // Turning notifications on also hides the banner from then on.
            viewModel.setShowBanner(false)
        } else {
            toast?.cancel()
            toast = activity?.showCustomToast(
                R.layout.toast_black_custom,
                getString(R.string.offer_contractor_notify_off, contractorWithFavourite.contractor.name),
                Gravity.BOTTOM,
                0,
                200
            )
        }

        // ec2 records "on" or "off" and ec4 the contractor id as a string; the same on/off value
        // also goes into the event path array.
        val bundle = Bundle()
        bundle.putString("ec2", if (withNotification) "on" else "off")
        bundle.putString("ec4", contractorWithFavourite.contractor.id.toString())
        val context = requireContext()
        AnalyticsTracker.trackEvent(
            context,
            arrayOf(
                "sweep",
                if (withNotification) "on" else "off",
                "alert_obserwowana_siec",
                contractorWithFavourite.contractor.name
            ),
            AnalyticsTracker.getUserType(userLoginData),
            "dodaj_powiadomienia_o_sieci",
            bundle
        )
    }

    private fun onLocationButtonClick(view: View) {
        locationHelper.requestLocationPermission()
    }

    private fun onStoreClick(contractorWithFavourite: ContractorWithFavourite) {
        // The returned contractor is handled by onLocationResult through contractorLauncher's
        // callback.
        contractorLauncher.launch(
            ContractorActivity.createIntent(
                requireContext(),
                contractorWithFavourite
            )
        )
    }

    fun refreshStores() {
        viewModel.refresh()
    }

    private fun onStoresLoaded(list: PagedList<ContractorWithFavourite>) {
        val adapter = binding.storesRecycler.adapter as ContractorsRecyclerAdapter
        // The old list is cleared before the new list is handed to the adapter, so the whole range
        // is replaced.
        adapter.submitList(null)
        adapter.submitList(list)

        // An empty result while the favourites filter is on shows both empty-state views and
        // re-enables favourites; other filters leave the views unchanged.
        if (viewModel.filter.contractorOfferType == ContractorOfferType.FAVOURITE && list.isEmpty()) {
            setShowFavourites(true)

            binding.emptyStateAdditionalText.visibility = View.VISIBLE
            binding.emptyState.visibility = View.VISIBLE

            // The loader is turned back on here, even though the list is empty.
            setLoaderVisible()
        }
    }

    private fun showToastMessage(message: ViewEvent) {
        // Only ErrorMessage events are shown; any other ViewEvent is ignored.
        if (message is ErrorMessage) {
            Toast.makeText(context, message.message, Toast.LENGTH_LONG).show()
        }
    }

    private fun onContractorUpdated(networkState: NetworkState) {
        (binding.storesRecycler.adapter as ContractorsRecyclerAdapter).updateFilter(networkState)
    }

    private fun onStatusChanged(networkState: NetworkState) {
        // RUNNING shows the loader and SUCCESS hides it; any other status leaves it as it was.
        when (networkState.status) {
            Status.RUNNING -> setLoaderVisible()
            Status.SUCCESS -> setLoaderVisible(false)
            else -> {
            }
        }
    }

    /**
     * Hides all three empty-state views together.
     */
    fun hideEmptyViews() {
        binding.emptyState.visibility = View.GONE
        binding.emptyStateAdditionalText.visibility = View.GONE
        binding.locationRequestContractors.visibility = View.GONE
    }

    private fun setupRecycler() {
        with(binding.storesRecycler) {
            // Extra bottom space when the list is used for choosing a store
            applyInsetsPadding(applyTakeIme = true) { v, _, _, _ ->
                binding.storesRecycler.updatePadding(bottom = v.paddingBottom + if (isChooseStore) 300 else 0)
            }

            layoutManager = LinearLayoutManager(context)
            // The first lambda handles a row click and the second a favourite toggle, with
            // isChecked taken as withNotification.
            adapter = ContractorsRecyclerAdapter(isChooseStore, { contractorWithFavourite ->
                onStoreClick(contractorWithFavourite)
            }, { contractorWithFavourite, isChecked ->
                onChangedFavouriteContractor(contractorWithFavourite, isChecked)
            })
        }
    }

    private fun onLocationResult(result: ActivityResult) {
        // Nothing changes unless the result is RESULT_OK and carries a ContractorWithFavourite
        // under RESULT_ID_CONTRACTOR.
        if (result.resultCode == Activity.RESULT_OK) {
            // API 33 (TIRAMISU) and later use the class-typed getParcelableExtra, and older
            // versions use the generic form.
            val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                result.data?.getParcelableExtra("RESULT_ID_CONTRACTOR", ContractorWithFavourite::class.java)
            } else {
                result.data?.getParcelableExtra<ContractorWithFavourite>("RESULT_ID_CONTRACTOR")
            }

            data?.let {
                val adapter = binding.storesRecycler.adapter as ContractorsRecyclerAdapter
                // Only the returned contractor's row is updated; the list is not refreshed.
                adapter.updateContractorFavourite(it)
            }
        }
    }

    private fun onContractorResult(it: ActivityResult) {
        // The launcher's result is ignored; the helper is only told that the location settings
        // screen has closed.
        locationHelper.onLocationSettingsResult()
    }

    private fun setupLayoutListener() {
        binding.rootContainer.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Waits until the store switch is laid out and the tab is visible before showing the banner
                if ((binding.storesRecycler.adapter as ContractorsRecyclerAdapter).storeSwitch != null) {
                    if (menuVisible) {
                        if (viewModel.shouldShowBanner()) {
                            contractorsListener?.showBanner((binding.storesRecycler.adapter as ContractorsRecyclerAdapter).storeSwitch)
                            viewModel.setShowBanner(false)
                        }

                        // The listener detaches only after the store switch exists and the tab is
                        // visible. Until then it runs again on every layout pass.
                        binding.rootContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            }
        })
    }

    /**
     * Called with no argument it shows the loader; passing false hides it.
     */
    private fun setLoaderVisible(show: Boolean = true) {
        binding.initialLoader.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The default false turns the favourites filter off, and callers pass true to turn it on.
     */
    fun setShowFavourites(isFavourite: Boolean = false) {
        viewModel.setShowFavourites(isFavourite)
    }

    private fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ) = ContractorsBinding.inflate(inflater, parent, false)

    private fun createLocationHelper(): ActivityLocationHelper {
        return ActivityLocationHelper(requireActivity(), locationSettingsLauncher, locationPermissionLauncher)
    }

    companion object {
        /**
         * The flag is stored under IS_CHOOSE_STORE, the same key isChooseStore reads from the
         * arguments.
         */
        fun newInstance(isChooseStore: Boolean): ContractorsFragment {
            return ContractorsFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("IS_CHOOSE_STORE", isChooseStore)
                }
            }
        }
    }
}
