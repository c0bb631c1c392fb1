/*
 * Shows one contractor's stores on a map screen, fed by events from MapViewModel: a full list of
 * points drawn as clustered markers, and a per-city store list shown in a bottom sheet with the
 * camera moved to the selected store. The map fragment loads asynchronously, so each result
 * handler saves a Runnable and runs it at once only if the map is ready, and onMapReady replays
 * whichever Runnables were already saved. Picking a new location launches SearchCityActivity. Its
 * result either reloads right away or waits on a WorkManager job and reloads when the job
 * succeeds. While the activity is started it also listens on EventBus, and a successful login
 * event triggers a reload.
 */
package pl.zenteno.android.gazetki.obsalix.view.map

import app.analytics2.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.doOnLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.WorkInfo
import androidx.work.WorkManager
import events.LoginEvent as AuthEvent
import clustering.MapClusterRenderer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.binding.ActivityMapBinding
import app.viewmodel2.ErrorMessage
import app.insets.applyInsetsPadding as applySystemBarsPadding
import app.insets.applyInsetsPadding as doOnApplyWindowInsets
import app.insets.enableEdgeToEdgeLight as setupEdgeToEdge
import app.insets.enableEdgeToEdge as setupRootInsets
import java.util.Locale
import java.util.UUID
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.maps.CameraUpdates
import app.maps.MapWrapper
import pl.obsalix.msb.maps.MapFragment
import pl.obsalix.msb.maps.OnMapReadyCallback
import pl.obsalix.msb.maps.model.LatLng
import pl.obsalix.msb.maps.model.LatLngBounds
import pl.obsalix.msb.maps.model.MarkerOptions
import pl.obsalix.msb.maps.model.BitmapDescriptorFactory
import pl.zenteno.android.gazetki.obsalix.BaseActivity
import pl.zenteno.android.gazetki.obsalix.domain.entity.City
import pl.zenteno.android.gazetki.obsalix.domain.entity.Contractor
import pl.zenteno.android.gazetki.obsalix.domain.entity.GeoPoint
import pl.zenteno.android.gazetki.obsalix.domain.entity.Store
import pl.zenteno.android.gazetki.obsalix.view.search_city.SearchCityActivity
import clustering.ClusterManager
import clustering.DistanceBasedAlgorithm
import resources.R
import app.extras.extraParcelable as lazyExtra
import app.extras.ContentUtils.openUrl as openInBrowser
import app.extras.showCustomToast

class MapActivity : BaseActivity(), OnMapReadyCallback {
    // Deferred until the map is ready
    private lateinit var onMapContractorsLoaded: Runnable
    private lateinit var onAllContractorsLoaded: Runnable

    /**
     * Each flag is set in the same handler that assigns the matching lateinit Runnable, so
     * onMapReady checks it before running the Runnable and never reads one that was not assigned.
     */
    private var contractorsLoaded = false
    private var allContractorsLoaded = false

    /**
     * Set only in onMapReady; until then the result handlers only save their Runnables.
     */
    private var mapReady = false

    private var googleMap: MapWrapper? = null

    private var clusterManager: ClusterManager? = null
    /**
     * Created in onCreate, before the map callback can arrive; showContractors adds the position
     * of every point it shows.
     */
    private var boundsBuilder: LatLngBounds.Builder? = null

    private lateinit var binding: ActivityMapBinding

    /**
     * Read lazily from the launching intent under the same key that newIntent writes; first used
     * in onCreate when the toolbar title is built.
     */
    private val contractor: Contractor by lazyExtra("CONTRACTOR_EXTRA")

    private val viewModel by viewModel<MapViewModel>()
    /**
     * Registered while the activity is constructed, because the result API requires registration
     * before the activity is started.
     */
    private val searchCityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::handleActivityResult)

    /**
     * Delivered on the main thread, and only between onStart and onStop while registered; a failed
     * login is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AuthEvent) {
        if (event.success) {
            viewModel.loadContractors()
        }
    }

    /**
     * Returns true for every item, so any menu item counts as handled; only the home item is
     * routed to the back dispatcher.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
        }

        return true
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close_white)
            elevation = 0f
            // The title is the map_title string, a space, then the contractor name, all uppercased
            // with the default locale.
            title = getString(R.string.map_title).uppercase(Locale.getDefault()) +
                    " ${contractor.name.uppercase(Locale.getDefault())}"
        }
    }

    private fun observeViewModel() {
        // Each event type goes to its own handler; Idle goes to onNoContractors, which does
        // nothing.
        viewModel.getEvents().observe(this) { event ->
            when (event) {
                is MapViewModel.ContractorsMapLoaded -> handleCityContractorsLoaded(event)
                is MapViewModel.ContractorsLoaded -> handleContractorsLoaded(event)
                MapViewModel.Idle -> onNoContractors()
                is ErrorMessage -> Toast.makeText(this, event.message, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun handleContractorsLoaded(list: MapViewModel.ContractorsLoaded) {
        allContractorsLoaded = true

        // Replaced on every new event, so if the map is not ready yet, onMapReady runs only the
        // latest data.
        onAllContractorsLoaded = Runnable {
            showContractorMarkers(list)
        }

        if (mapReady) {
            onAllContractorsLoaded.run()
        }
    }

    private fun handleCityContractorsLoaded(map: MapViewModel.ContractorsMapLoaded) {
        contractorsLoaded = true

        onMapContractorsLoaded = Runnable {
            showCityContractorMarkers(map)
        }

        if (mapReady) {
            onMapContractorsLoaded.run()
        }
    }

    private fun showContractorMarkers(list: MapViewModel.ContractorsLoaded) {
        // Drops only points at exactly (0.0, 0.0); a point with just one zero coordinate is kept.
        val data = list.allContractors.filter { !(it.lat == 0.0 && it.lng == 0.0) }

        showContractors(data)
    }

    private fun showContractors(list: List<GeoPoint>) {
        setLoaderVisible(false)

        if (list.isNullOrEmpty()) {
            onNoContractors()
        } else {
            // Uses a fixed centre and zoom 5.5 no matter where the points lie.
            val cameraUpdate = CameraUpdates.newZoomCameraUpdate(LatLng(52.05959, 19.19969), 5.5f)

            // Clearing removes the user marker too, which is why it is added again straight after.
            googleMap?.clear()

            addUserLocationMarker()

            googleMap?.moveCamera(cameraUpdate)

            // Clears old items so a reload, for example after login or a city change, does not add
            // duplicates.
            clusterManager?.clearItems()

            clusterManager?.addItems(list)
            clusterManager?.cluster()

            list.forEach {
                boundsBuilder?.include(it.position)
            }
        }
    }

    private fun onNoContractors() {
        //ignored
    }

    private fun showCityContractorMarkers(map: MapViewModel.ContractorsMapLoaded) {
        showCityContractors(map.contractorsMap, map.city ?: return)
    }

    private fun showCityContractors(list: List<Store>, city: City) {
        setLoaderVisible(false)

        val mapListItems: ArrayList<StoreListAdapter.MapListItem> = arrayListOf()
        // Row types: 1 is the city header and is always first. It is followed by a single type 2
        // row when there are no stores, or one type 0 row per store. With 3 stores the list has 4
        // rows.
        mapListItems.add(StoreListAdapter.MapListItem(1, city = city))

        if (list.isEmpty()) {
            mapListItems.add(StoreListAdapter.MapListItem(2, city = city))
        } else {
            list.forEach {
                mapListItems.add(StoreListAdapter.MapListItem(0, store = it))
            }
        }

        setupContractorList(mapListItems)

        if (list.isNotEmpty()) {
            // The first store becomes the selection, both in the view model and in the adapter
            // highlight.
            viewModel.selectedStore = list[0]
            // Centres the camera 0.002° south of the store, so at zoom 16 the marker sits above
            // the middle of the screen.
            val l = LatLng(list[0].lat - 0.002, list[0].lon)
            googleMap?.animateCamera(CameraUpdates.newZoomCameraUpdate(l, 16f))

            (binding.contractorList.adapter as StoreListAdapter).selectId(list[0].id)
        }

        // Expanded after the adapter is set, so the sheet opens on the new rows.
        BottomSheetBehavior.from(binding.bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    private fun addUserLocationMarker() {
        // Adds the marker only when the view model has a location; otherwise nothing is drawn.
        viewModel.latLng?.let { latLng ->
            googleMap?.addMarker(
                MarkerOptions()
                    .position(latLng)
                    .title(getString(R.string.get_location_my_location))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_user_location))
            )
        }
    }

    private fun setLoaderVisible(visible: Boolean = true) {
        binding.initialLoader.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The cluster manager is created before the replays below, so showContractors has one to fill.
     * The city list replays before the full list.
     */
    override fun onMapReady(map: MapWrapper) {
        googleMap = map
        mapReady = true

        setupClusterManager(map)

        googleMap?.getMapUiSettings()?.apply {
            setMapToolbarEnabled(false)
            setMyLocationButtonEnabled(false)
            setZoomControlsEnabled(false)
        }

        addUserLocationMarker()

        if (contractorsLoaded) {
            onMapContractorsLoaded.run()
        }
        if (allContractorsLoaded) {
            onAllContractorsLoaded.run()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is set up before super.onCreate, ahead of any window content.
        setupEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = ActivityMapBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupRootInsets(binding.root)

        binding.appBar.applySystemBarsPadding(top = true)

        binding.contractorList.applySystemBarsPadding(navigationBar = true)

        setupToolbar()

        setLoaderVisible()

        setupBottomSheet()

        // Set before observing and before loadContractors is called below.
        viewModel.selectedId = contractor.id

        observeViewModel()

        val mapFragment = supportFragmentManager
            .findFragmentById(R.id.mapView) as MapFragment

        // Built before getMapAsync, so it exists whenever showContractors runs.
        boundsBuilder = LatLngBounds.Builder()

        viewModel.loadContractors()

        // onMapReady comes later and may come before or after the data loads, which is why results
        // are deferred.
        mapFragment.getMapAsync(this)
    }

    private fun onNavigateSelected(store: Store) {
        // saddr is added only when a location is known. For example, location (52.1, 21.0) and
        // store (50.0, 19.9) give the query saddr=52.1,21.0&daddr=50.0,19.9; with no location it
        // is just daddr.
        val saddr = viewModel.latLng?.let { "saddr=${it.latitude},${it.longitude}&" } ?: ""
        val daddr = "${store.lat},${store.lon}"
        openInBrowser("http://maps.google.com/maps?${saddr}daddr=$daddr", this)

        // The analytics label combines the contractor id and the store name.
        AnalyticsTracker.trackEvent(
            this,
            arrayOf("najblizsze_sklepy", "nawiguj", "klik", contractor.id.toString(), store.name),
            emptyMap(),
            "najblizsze_sklepy_nawiguj_klik_${contractor.id}_${store.name}",
            null
        )
    }

    private fun onContractorSelected(store: Store) {
        viewModel.selectedStore = store
        // Uses the same 0.002° southward offset and zoom as the first-store focus in
        // showCityContractors.
        val latLng = LatLng(store.lat - 0.002, store.lon)
        googleMap?.animateCamera(CameraUpdates.newZoomCameraUpdate(latLng, 16f))
        (binding.contractorList.adapter as StoreListAdapter).selectId(store.id)
        // Scrolls to the row index the adapter reports for this store, so the highlighted row is
        // visible.
        binding.contractorList.scrollToPosition((binding.contractorList.adapter as StoreListAdapter).indexOfStore(store))

        BottomSheetBehavior.from(binding.bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    private fun onLocationSelected() {
        AnalyticsTracker.trackEvent(
            this,
            arrayOf("najblizsze_sklepy", "lokalizacja_zmien", "klik", contractor.id.toString()),
            emptyMap(),
            "najblizsze_sklepy_lokalizacja_zmien_klik_${contractor.id}",
            null
        )

        // The sheet is collapsed before the search screen opens, so it is collapsed on return.
        BottomSheetBehavior.from(binding.bottomSheet).setState(BottomSheetBehavior.STATE_COLLAPSED)
        searchCityLauncher.launch(SearchCityActivity.createIntent(applicationContext, false))
    }

    private fun setupContractorList(list: ArrayList<StoreListAdapter.MapListItem>) {
        binding.contractorList.layoutManager = LinearLayoutManager(this)

        // The initial selected id is the first row's store id, or -1 when that row carries no
        // store.
        binding.contractorList.adapter = StoreListAdapter(
            list[0].store?.id ?: -1,
            contractor.name,
            list,
            ::onContractorSelected,
            ::onNavigateSelected,
            ::onLocationSelected
        )
    }

    /**
     * Only SUCCEEDED shows the toast and reloads; null info and every other state are ignored.
     */
    private fun handleWorkInfo(info: WorkInfo?) {
        info?.let {
            if (it.state == WorkInfo.State.SUCCEEDED) {
                showCustomToast(
                    R.layout.toast_black_custom,
                    getString(R.string.get_location_loading_end),
                    Gravity.TOP,
                    0,
                    200
                )
                viewModel.loadContractors()
            }
        }
    }

    private fun handleActivityResult(result: ActivityResult) {
        // Results other than RESULT_OK are ignored completely.
        result.takeIf {
            it.resultCode == RESULT_OK
        }?.let {
            // Null when there are no extras; only an explicit true takes the worker branch.
            val isWorkerRunning = result.data?.extras?.getBoolean("IS_WORKER_RUNNING")

            if (isWorkerRunning == true) {
                // Clears the old markers and clusters so they do not stay visible while the job
                // runs.
                googleMap?.clear()
                clusterManager?.clearItems()

                showCustomToast(
                    R.layout.toast_black_custom,
                    getString(R.string.get_location_loading_start),
                    Gravity.TOP,
                    0,
                    200
                )

                // On API 33 and up the typed getSerializable overload is used; older versions use
                // the deprecated call plus a cast.
                val workerId: UUID? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    result.data?.extras?.getSerializable("RESULT_WORKER_ID",
                        UUID::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    result.data?.extras?.getSerializable("RESULT_WORKER_ID") as UUID?
                }

                // With no id, no observer is attached and the list is not reloaded.
                workerId?.let {
                    WorkManager.getInstance(this)
                        .getWorkInfoByIdLiveData(it)
                        .observe(this) { info ->
                            handleWorkInfo(info)
                        }
                }
            } else {
                // An OK result with no running worker reloads immediately.
                viewModel.loadContractors()
            }
        }
    }

    private fun setupBottomSheet() {
        val sheetBehavior = BottomSheetBehavior.from(binding.bottomSheet)

        // Measured after layout so the text height is not zero. Peek height is text height plus
        // bottom inset, for example 48 + 24 = 72 px.
        binding.bottomSheet.doOnApplyWindowInsets(false) { v, insets, _, _ ->
            v.doOnLayout {
                sheetBehavior.setPeekHeight(binding.showContractorsText.height + insets.bottom)
            }
        }

        sheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Only the settled states change the arrow; dragging and settling leave the icon
                // as it was.
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> binding.showContractorsText.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_arrow_down_map,
                        0
                    )

                    BottomSheetBehavior.STATE_COLLAPSED -> binding.showContractorsText.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_arrow_up_map,
                        0
                    )
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                /*no-op*/
            }
        })

        binding.showContractorsText.setOnClickListener {
            // The tap toggles only from a settled state; taps during a drag or settle do nothing.
            when (sheetBehavior.state) {
                BottomSheetBehavior.STATE_COLLAPSED -> sheetBehavior.setState(
                    BottomSheetBehavior.STATE_EXPANDED
                )

                BottomSheetBehavior.STATE_EXPANDED -> sheetBehavior.setState(
                    BottomSheetBehavior.STATE_COLLAPSED
                )
            }
        }
    }

    private fun setupClusterManager(googleMap: MapWrapper?) {
        googleMap?.let { googleMap ->
            clusterManager = ClusterManager(this, googleMap)

            // The renderer takes the cluster manager itself, so it can only be created after the
            // manager exists.
            clusterManager!!.setRenderer(MapClusterRenderer(this@MapActivity, googleMap, clusterManager!!))

            clusterManager?.setAlgorithm(DistanceBasedAlgorithm(100))
            // The map forwards camera-idle, marker, info window and adapter callbacks to the
            // cluster manager.
            googleMap.setOnCameraIdleListener(clusterManager)
            googleMap.setOnMarkerClickListener(clusterManager)
            googleMap.setOnInfoWindowClickListener(clusterManager)
            googleMap.setInfoWindowAdapter(clusterManager)
            clusterManager!!.setOnClusterItemClickListener(
                object : ClusterManager.OnClusterItemClickListener<GeoPoint> {
                    override fun onClusterItemClick(item: GeoPoint): Boolean {
                        // Looks up the tapped point's store in the view model by id and selects
                        // it; if no store matches, nothing is selected. True is returned either
                        // way.
                        viewModel.contractors?.find { it.id == item.id }?.let {
                            onContractorSelected(it)
                        }

                        return true
                    }
                },
            )
        }
    }

    companion object IntentFactory {
        /**
         * The extra key must match the one read by the contractor delegate above.
         */
        fun newIntent(context: Context, contractor: Contractor): Intent =
            Intent(context, MapActivity::class.java)
                .putExtra("CONTRACTOR_EXTRA", contractor)
    }
}
