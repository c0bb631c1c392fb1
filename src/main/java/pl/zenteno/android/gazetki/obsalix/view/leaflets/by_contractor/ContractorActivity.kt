/*
 * Shows one contractor's screen: its logo, favourite toggle, leaflets, offers and a rectangle ad.
 * The contractor and the push and deeplink flags arrive as intent extras. onCreate inflates the
 * binding first, then records the push click, fills the header, subscribes to
 * ContractorFavouriteViewModel's LiveData and swaps in the two fragments. Those fragments report
 * item counts back through callbacks that switch views between empty and filled. The contractor
 * object is shared state: the favourite click flips it in place and hands the new value to the
 * view model. Going back returns the favourite value as the activity result.
 */
package pl.zenteno.android.gazetki.obsalix.view.leaflets.by_contractor

import app.analytics2.AdUnitIds
import app.analytics2.AnalyticsEvents
import app.analytics2.AnalyticsTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import app.resources.DrawableIds
import app.resources.StringResources
import app.resources.ViewIds
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import app.viewmodel2.ViewEvent
import app.extras.cancelNotificationFromIntent
import app.extras.isPushNotification
import app.extras.extraParcelable as lazyExtraParcelable
import app.extras.extraString as lazyExtraString
import app.extras.optionalExtraBoolean as lazyOptionalExtraBoolean
import images.buildImageUrl
import app.insets.applyInsetsMargins
import app.insets.enableEdgeToEdge
import app.insets.enableEdgeToEdgeStyled
import storage.KeyValueStore
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import pl.obsalix.rodo.RodoAppConnector
import pl.zenteno.android.gazetki.obsalix.BaseActivity
import pl.zenteno.android.gazetki.obsalix.domain.entity.Category
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorWithFavourite
import pl.zenteno.android.gazetki.obsalix.domain.entity.FilterOfferType
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletSearchParams
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferFilterParams
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchMode
import pl.zenteno.android.gazetki.obsalix.domain.entity.SortOfferType
import pl.zenteno.android.gazetki.obsalix.domain.entity.UserLoginData
import pl.zenteno.android.gazetki.obsalix.notifications.TrafficType
import pl.zenteno.android.gazetki.obsalix.view.leaflets.LeafletsFragment
import pl.zenteno.android.gazetki.obsalix.view.leaflets.filtered.FilteredLeafletsActivity
import pl.zenteno.android.gazetki.obsalix.view.main.MainActivity
import pl.zenteno.android.gazetki.obsalix.view.map.MapActivity
import pl.zenteno.android.gazetki.obsalix.view.offers.OffersFragment
import app.push.PushTrackingHelper.trackPushAction
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import app.binding.ContractorActivityBinding

/**
 * Implementing OffersFragment.CountListener lets the offers fragment report how many offers it
 * found, which drives onOffersCount.
 */
class ContractorActivity :
    BaseActivity(),
    OffersFragment.CountListener {

    /**
     * Read lazily from the intent under EXTRA_KEY_CONTRACTOR, which createIntent always fills.
     * onFavouriteClick later changes its isFavourite field in place.
     */
    val contractor: ContractorWithFavourite by lazyExtraParcelable(EXTRA_KEY_CONTRACTOR)
    /**
     * Falls back to false when the extra is absent. The value is cast to a non-null Boolean where
     * it is read.
     */
    private val fromFcm: Boolean? by lazyOptionalExtraBoolean(EXTRA_KEY_FROM_FCM, false)
    /**
     * These three push extras are only read by trackPushNotificationClick; fcmTrafficType picks
     * the branch there.
     */
    private val fcmType: String? by lazyExtraString(EXTRA_KEY_FCM_TYPE)
    private val fcmTypeName: String? by lazyExtraString(EXTRA_KEY_FCM_TYPE_NAME)
    private val fcmTrafficType: String? by lazyExtraString(EXTRA_KEY_FCM_TRAFFIC_TYPE)
    val fromDeeplink: Boolean? by lazyOptionalExtraBoolean(EXTRA_KEY_FROM_DEEPLINK, false)

    /**
     * Forwards leaflet counts to updateItemCount. It is handed only to the LeafletsFragment tagged
     * FRAG_TAG_LEAFLETS, through the attach listener in onCreate.
     */
    private val itemCountCallback: LeafletsFragment.ItemCountCallback = LeafletsFragment.ItemCountCallback { count ->
        updateItemCount(count)
    }

    /**
     * The contractor is passed as a Koin parameter, so the view model is built for this one
     * contractor.
     */
    internal val viewModel: ContractorFavouriteViewModel by viewModel { parametersOf(contractor) }

    private val userLoginData: UserLoginData by inject()
    private val keyValueStore: KeyValueStore by inject()
    val imageLoader: ImageLoader by inject()
    /**
     * Used by handleFavourite for the logo. The same placeholder shows while loading and on
     * failure, and RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4.
     */
    private val displayOptions: DisplayImageOptions =
        DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .showImageOnLoading(DrawableIds.ic_test_placeholder_contractor_logo)
            .showImageOnFail(DrawableIds.ic_test_placeholder_contractor_logo)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build()
    /**
     * Assigned in onCreate before any setup call or fragment callback reads it; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ContractorActivityBinding

    override fun onOffersCount(count: Int) {
        // A count of 0 hides the whole offers group; any other count, e.g. 5, shows it.
        binding.offersGroup.visibility = if (count == 0) View.GONE else View.VISIBLE
    }

    /**
     * Stays null until setupAdView runs, so the safe calls in the lifecycle methods do nothing
     * before that.
     */
    private var adView: AdManagerAdView? = null

    /**
     * Tracks only when the screen was opened from FCM and isPushNotification() agrees. Otherwise
     * it returns at once. A traffic type matching neither MANUAL nor SYSTEM is not tracked.
     */
    private fun trackPushNotificationClick() {
        if (!(fromFcm as Boolean) || !isPushNotification()) {
            return
        }

        // Manual traffic sends fcmType in the slot after the two nulls, with no numeric id or type
        // name.
        if (fcmTrafficType == TrafficType.MANUAL.typeName) {
            trackPushAction(
                this,
                null,
                null,
                fcmType,
                TrafficType.MANUAL,
                "CLICK_NOTIFICATION_ACTION",
                userLoginData
            )
        } else if (fcmTrafficType == TrafficType.SYSTEM.typeName) {
            // System traffic needs fcmType to hold a number. String.toInt throws
            // NumberFormatException on other text, while a null fcmType passes null.
            trackPushAction(
                this,
                fcmType?.toInt(),
                fcmTypeName,
                null,
                TrafficType.SYSTEM,
                "CLICK_NOTIFICATION_ACTION",
                userLoginData
            )
        }
    }

    /**
     * Returns the view model's current favourite value under RESULT_ID_CONTRACTOR so the caller
     * can refresh its list. That value may still be null if the LiveData has not emitted yet.
     */
    override fun onBackPressed() {
        val resultIntent = Intent().apply {
            putExtra(RESULT_ID_CONTRACTOR, viewModel.favourite.value)
        }

        // The result must be set before the dispatcher finishes the activity, or the caller
        // receives nothing.
        setResult(Activity.RESULT_OK, resultIntent)

        // A screen opened from a push or deeplink may have no screen under it, so MainActivity is
        // started first and back lands there.
        if ((fromFcm as Boolean) || fromDeeplink == true) {
            MainActivity.createIntent(this).also {
                startActivity(it)
            }
        }

        // Hands over to the default back handling, which finishes this activity.
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * The toolbar up arrow behaves like back. The superclass handler runs as well only for push
     * launches, and true marks the item as consumed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            if (isPushNotification()) {
                super.onOptionsItemSelected(item)
            }
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The styled edge-to-edge call comes before super.onCreate, ahead of any window content
        // being set.
        enableEdgeToEdgeStyled()
        super.onCreate(savedInstanceState)

        binding = ContractorActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Insets are applied only once the root view exists. The app bar gets a top margin and the
        // scroll view bottom padding.
        enableEdgeToEdge(binding.root)

        binding.appBarLayout.applyInsetsMargins(top = true)
        binding.nestedScrollView.applyInsetsMargins(bottomPadding = true)

        trackPushNotificationClick()

        AnalyticsTracker.trackAppStateOne(hashCode())

        // Cancels the notification that opened this screen, if the intent carries one.
        cancelNotificationFromIntent()
        setupToolbar()
        setupBindingTexts(contractor)
        setupListeners()
        observeViewModel()

        // One transaction fills both containers, each with a tag. The leaflets are searched in
        // CONTRACTOR mode by contractor id, and the offers are sorted newest first and filtered to
        // the same id. Replace also swaps out any fragment restored after recreation.
        supportFragmentManager
            .beginTransaction()
            .replace(
                ViewIds.leaflets_fragment_container,
                LeafletsFragment.newInstance(
                    LeafletSearchParams(
                        SearchMode.CONTRACTOR,
                        contractor.contractor.id
                    ),
                    LeafletsFragment.Orientation.VERTICAL
                ),
                FRAG_TAG_LEAFLETS
            )
            .replace(
                ViewIds.offers_fragment_container,
                OffersFragment.newInstance(
                    false,
                    OfferFilterParams(
                        sortOfferType = SortOfferType.TYPE_NEW,
                        filterValue = FilterOfferType.TYPE_CONTRACTOR,
                        filterId = contractor.contractor.id
                    )
                ),
                FRAG_TAG_OFFERS
            )
            .commit()

        // The contractor id goes into the screen name, so each contractor's page view is counted
        // apart.
        val iwaScreenName =
            getString(
                StringResources.iwa_screen_name_contractor_by_id,
                contractor.contractor.id.toString()
            )
        val gemiusScreenName = getString(StringResources.gemius_screen_name_contractor_by_id)
        AnalyticsTracker.trackPageView(this, iwaScreenName, gemiusScreenName)

        setupAdView()

        // commit() only schedules the transaction, so a listener added afterwards still sees the
        // new fragments attach. Checking the tag keeps the callback off any other
        // LeafletsFragment.
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is LeafletsFragment && fragment.tag == FRAG_TAG_LEAFLETS) {
                fragment.setItemCountCallback(itemCountCallback)
            }
        }
    }

    override fun onDestroy() {
        // The ad is destroyed before the superclass teardown; the page view is ended after it.
        adView?.destroy()
        super.onDestroy()
        AnalyticsTracker.endPageView()
    }

    override fun onPause() {
        // Pausing before super.onPause and resuming after super.onResume keeps the ad inside the
        // visible part of the lifecycle.
        adView?.pause()
        super.onPause()
        AnalyticsTracker.trackAppStateTwo(hashCode())

        val activityScreen = getString(StringResources.iwa_screen_name_contractor)
        AnalyticsTracker.trackActivityScreen(this, activityScreen)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackAppStateThree(hashCode())

        val pageName = getString(StringResources.iwa_screen_name_contractor)
        val screenName = ContractorActivity::class.java.simpleName
        AnalyticsTracker.trackScreenWithEvent(this, pageName, screenName)

        adView?.resume()
    }

    /**
     * The title is set only when an action bar exists after installing the toolbar.
     */
    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            title = contractor.contractor.name
        }
    }

    private fun setupListeners() {
        binding.storeSwitch.setOnClickListener { onFavouriteClick(it) }
        binding.ivMap.setOnClickListener { onLocationClick(it) }
        binding.btnMoreLeaflets.setOnClickListener { onSeeMoreClick(it) }
    }

    /**
     * Targets the ad with the consent keyword pair, the category traffic name prefixed "ks_" and
     * the analytics key of the contractor name prefixed "siec_". A null category is concatenated
     * as the text "null". The view joins its container before loadAd is called.
     */
    fun setupAdView() {
        val dfpKeyword = RodoAppConnector.getDFPKeyword()
        val adRequest =
            AdManagerAdRequest.Builder()
                .addCustomTargeting(dfpKeyword.first, dfpKeyword.second)
                .addCustomTargeting(KEY_CONTRACTOR_CAT, "ks_" + contractor.contractor.category?.trafficName)
                .addCustomTargeting(
                    KEY_CONTRACTOR,
                    "siec_" + AnalyticsTracker.toAnalyticsKey(contractor.contractor.name)
                )
                .build()
        adView = AdManagerAdView(applicationContext)
        adView!!.setAdSizes(AdUnitIds.createRectangleAdSize(resources))
        adView?.setAdUnitId(AdUnitIds.adUnitForMode(SearchMode.CONTRACTOR))
        binding.rectangleAd.adContainer.addView(adView)
        adView?.loadAd(adRequest)
    }

    /**
     * Flips the favourite flag on the shared contractor and sends it to the view model. The label
     * and bell icon change right away, without waiting for the favourite LiveData. The label text
     * comes from StringResources, while setupBindingTexts reads it from keyValueStore.
     */
    private fun ContractorActivity.onFavouriteClick(view: View) {
        contractor.isFavourite = !contractor.isFavourite
        viewModel.setFavourite(contractor.isFavourite)
        binding.storeSwitchLabel.setText(
            if (contractor.isFavourite) StringResources.api_label_109_contractor_notification_on else StringResources.api_label_110_contractor_notification_of
        )
        if (contractor.isFavourite) {
            binding.storeSwitch.setImageResource(DrawableIds.ic_bell_filled)
        } else {
            binding.storeSwitch.setImageResource(DrawableIds.ic_bell)
        }
        AnalyticsEvents.logContractorFavourite(this, userLoginData, contractor)
    }

    /**
     * Navigation goes through the view model; the resulting event comes back in
     * handleCategoryEvent.
     */
    private fun ContractorActivity.onSeeMoreClick(it: View) {
        viewModel.emitCategoryEvent()
    }

    private fun ContractorActivity.onLocationClick(it: View) {
        startActivity(MapActivity.newIntent(applicationContext, contractor.contractor))
    }

    /**
     * Opens the leaflet list filtered to the given category.
     */
    fun openFilteredLeaflets(category: Category) {
        val filteredLeafletsActivityFilteredLeafletsActivity = FilteredLeafletsActivity.newIntent(applicationContext, category)
        startActivity(filteredLeafletsActivityFilteredLeafletsActivity)
    }

    /**
     * All three observers follow this activity's lifecycle, so they stop delivering once it is
     * destroyed.
     */
    fun observeViewModel() {
        viewModel.favourite.observe(this) { given: ContractorWithFavourite -> handleFavourite(given) }
        viewModel.hasNoLeaflets.observe(this) { given: Boolean -> handleHasNoLeaflets(given) }

        viewModel.categoryEvents.observe(this) { given -> handleCategoryEvent(given) }
    }

    /**
     * Only CategoryEvent leads anywhere; any other ViewEvent is ignored.
     */
    private fun handleCategoryEvent(it: ViewEvent) {
        (it as? ContractorFavouriteViewModel.CategoryEvent)?.let { categoryEvent ->
            openFilteredLeaflets(categoryEvent.category)
        }
    }

    /**
     * Labels are looked up in keyValueStore by key. The empty-leaflets label is used as a format
     * string that takes the contractor name.
     */
    fun setupBindingTexts(contractorBindingPair: ContractorWithFavourite) {
        binding.storeSwitchLabel.text =
            if (contractorBindingPair.isFavourite) {
                keyValueStore.getLabel("api_label_109_contractor_notification_on")
            } else {
                keyValueStore.getLabel("api_label_110_contractor_notification_of")
            }

        binding.tvContractorOffersLabel.text =
            getString(StringResources.contractor_top_offers_label, contractorBindingPair.contractor.name)

        binding.emptyViewLeaflets.text =
            String.format(keyValueStore.getLabel("api_label_110_empty_leaflets"), contractorBindingPair.contractor.name)
    }

    /**
     * Sets the bell icon from the emitted favourite state and loads the logo. The "see more" text
     * and button are shown only when the contractor has a category; otherwise they keep their
     * layout visibility.
     */
    private fun handleFavourite(given: ContractorWithFavourite) {
        given.let {
            if (given.isFavourite) {
                binding.storeSwitch.setImageResource(DrawableIds.ic_bell_filled)
            } else {
                binding.storeSwitch.setImageResource(DrawableIds.ic_bell)
            }

            it.contractor.category?.let { category ->
                binding.emptyViewLeaflets2.text = getString(StringResources.contractor_no_leaflets_see_more, category.title)
                binding.btnMoreLeaflets.visibility = View.VISIBLE
                binding.emptyViewLeaflets2.visibility = View.VISIBLE
            }
            // The logo URL comes from buildImageUrl and is loaded with the displayOptions above.
            imageLoader.displayImage(buildImageUrl(it.contractor.logo, "C304"), binding.storeLogo, displayOptions)
        }
    }

    /**
     * The map icon is hidden while the contractor has no leaflets.
     */
    private fun handleHasNoLeaflets(given: Boolean) {
        if (given) {
            binding.ivMap.visibility = View.GONE
        } else {
            binding.ivMap.visibility = View.VISIBLE
        }
    }

    /**
     * Count 0 shows the empty-leaflets group and hides the content; a count such as 3 does the
     * reverse.
     */
    private fun updateItemCount(count: Int) {
        binding.emptyLeafletsGroup.visibility = if (count == 0) View.VISIBLE else View.GONE
        binding.allContentGroup.visibility = if (count == 0) View.GONE else View.VISIBLE
    }

    /**
     * The extra keys are shared by createIntent and the property delegates at the top. The two
     * KEY_ constants name the ad targeting keys.
     */
    companion object ContractorIntentFactory {
        private const val EXTRA_KEY_CONTRACTOR = "CONTRACTOR"
        private const val EXTRA_KEY_FROM_FCM = "FROM_FCM"
        private const val EXTRA_KEY_FCM_TYPE = "FCM_TYPE"
        private const val EXTRA_KEY_FCM_TYPE_NAME = "FCM_TYPE_NAME"
        private const val EXTRA_KEY_FCM_TRAFFIC_TYPE = "FCM_TRAFFIC_TYPE"
        private const val RESULT_ID_CONTRACTOR = "RESULT_ID_CONTRACTOR"
        private const val FRAG_TAG_LEAFLETS = "LEAFLET_FRAG_TAG_CONTRACTOR"
        private const val FRAG_TAG_OFFERS = "OFFERS_FRAG_TAG_CONTRACTOR"
        private const val EXTRA_KEY_FROM_DEEPLINK = "FROM_DEEPLINK"

        private const val KEY_CONTRACTOR_CAT = "Adretail_ks"
        private const val KEY_CONTRACTOR = "Adretail_siec"

        /**
         * Every extra is written even when left at its default, so the delegates always find a
         * key; only the contractor must be supplied.
         */
        fun createIntent(
            context: Context,
            contractor: ContractorWithFavourite,
            fromFcm: Boolean? = false,
            fcmType: String? = "",
            fcmTypeName: String? = "",
            fcmTrafficType: String? = "",
            isFromDeeplink: Boolean? = false
        ) = Intent(context, ContractorActivity::class.java).apply {
            putExtra(EXTRA_KEY_CONTRACTOR, contractor)
            putExtra(EXTRA_KEY_FROM_FCM, fromFcm)
            putExtra(EXTRA_KEY_FCM_TYPE, fcmType)
            putExtra(EXTRA_KEY_FCM_TYPE_NAME, fcmTypeName)
            putExtra(EXTRA_KEY_FCM_TRAFFIC_TYPE, fcmTrafficType)

            putExtra(EXTRA_KEY_FROM_DEEPLINK, isFromDeeplink)
        }
    }
}
