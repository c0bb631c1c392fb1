/*
 * Shows the details of one offer, picked by the integer "OFFER" extra, and ties the screen to an
 * OfferViewModel that Koin builds with that id. onCreate inflates the layout, sets up the tag grid
 * and an OffersFragment of related offers, and then observes four LiveData streams. The loaded
 * offer fills the views through bindOffer. The loading flag flips the shopping-list buttons and
 * arms the tag tutorial, and the list-empty flag toggles the map menu item. One-shot view events
 * raise toasts or open the map, share, web or leaflet screens. The options menu is kept in a field
 * and may not exist yet when data arrives, so every menu change checks it for null first.
 */
package pl.zenteno.android.gazetki.obsalix.view.offer

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.app.ShareCompat
import androidx.core.view.isVisible
import app.analytics2.AnalyticsTracker
import com.facebook.appevents.AppEventsLogger
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import app.binding.OfferActivityBinding
import app.viewmodel2.ErrorMessage as ShowToastEvent
import app.viewmodel2.ViewEvent
import androidx.recyclerview.widget.GridLayoutManager
import app.offers.OfferTagAdapter as OfferTagRecyclerAdapter
import app.extras.isPushNotification
import app.extras.extraInt as lazyExtraInt
import app.extras.extraString as lazyExtraString
import app.extras.optionalExtraBoolean as lazyOptionalExtraBoolean
import app.extras.showCustomToast
import images.buildImageUrl
import app.insets.applyInsetsMargins
import app.insets.enableEdgeToEdge
import app.insets.enableEdgeToEdgeStyled
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import pl.zenteno.android.gazetki.obsalix.BaseActivity
import pl.zenteno.android.gazetki.obsalix.R
import pl.zenteno.android.gazetki.obsalix.domain.entity.FilterOfferType
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferFilterParams
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferFull
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferTag
import pl.zenteno.android.gazetki.obsalix.domain.entity.UserLoginData
import pl.zenteno.android.gazetki.obsalix.domain.entity.FirstTimeCountTutorialState
import pl.zenteno.android.gazetki.obsalix.notifications.TrafficType
import pl.zenteno.android.gazetki.obsalix.util.customview.show_case_view.config.Gravity
import pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.LeafletViewerActivity
import pl.zenteno.android.gazetki.obsalix.view.main.MainActivity
import pl.zenteno.android.gazetki.obsalix.view.map.MapActivity
import pl.zenteno.android.gazetki.obsalix.view.offers.OffersFragment
import pl.zenteno.android.gazetki.obsalix.view.webview.WebViewActivity
import app.push.PushTrackingHelper.trackPushAction
import app.showcase.ShowCaseView
import com.google.firebase.analytics.FirebaseAnalytics as AnalyticsEventLogger
import storage.KeyValueStore
import java.util.Locale

class OfferActivity : BaseActivity() {
    /**
     * Holds the last custom toast shown. Each new custom toast cancels it first, so rapid taps
     * replace the message instead of queueing several.
     */
    private var currentToast: Toast? = null
    /**
     * Set in onCreateOptionsMenu. Until then it is null, and bindOffer and updateMapMenuItem skip
     * their menu changes.
     */
    private var menu: Menu? = null
    private lateinit var logger: AppEventsLogger
    /**
     * Assigned in bindOffer. The share action reads it, so bindOffer must run before that action
     * is handled.
     */
    private lateinit var offerToShare: OfferFull
    private lateinit var binding: OfferActivityBinding
    private val userLoginData: UserLoginData by inject()
    private val imageLoader: ImageLoader by inject()
    private val labels: KeyValueStore by inject()
    /**
     * Read lazily from the "OFFER" extra. The first read happens when the view model is created,
     * because its Koin parameters need the id.
     */
    private val offerId: Int by lazyExtraInt("OFFER")
    /**
     * Passed false as its default. onBackPressed and checkNotificationPermissionForDeeplink cast
     * it straight to Boolean.
     */
    private val fromFcm: Boolean? by lazyOptionalExtraBoolean("FROM_FCM", false)
    private val fcmType: String? by lazyExtraString("FCM_TYPE")
    private val fcmTypeName: String? by lazyExtraString("FCM_TYPE_NAME")
    /**
     * Compared with TrafficType.MANUAL and SYSTEM type names to choose how a push click is
     * reported.
     */
    private val fcmTrafficType: String? by lazyExtraString("FCM_TRAFFIC_TYPE")
    private val fromDeeplink: Boolean? by lazyOptionalExtraBoolean("FROM_DEEPLINK", false)
    /**
     * parametersOf hands offerId to the Koin definition, so the view model is bound to this one
     * offer.
     */
    private val viewModel: OfferViewModel by viewModel { parametersOf(offerId) }
    private val fromNotificationList: Boolean? by lazyOptionalExtraBoolean("FROM_NOTIFICATION_LIST", false)
    /**
     * Images are cached only in memory, never on disk. RGB_565 uses 2 bytes per pixel instead of 4
     * for ARGB_8888, which halves bitmap memory at the cost of alpha. The same placeholder shows
     * while loading and on failure.
     */
    private val displayOptions: DisplayImageOptions =
        DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .showImageOnLoading(R.drawable.ic_test_placeholder)
            .showImageOnFail(R.drawable.ic_test_placeholder)
            .cacheOnDisk(false)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build()
    /**
     * OffersFragment reports how many related offers it found. setSectionVisible uses that count
     * to reveal the section.
     */
    private val countListener = OffersFragment.CountListener { count -> setSectionVisible(count) }
    /**
     * Created as a field initializer because Activity Result API launchers must be registered
     * before the activity reaches STARTED. Results go to onShoppingListResult.
     */
    private val leafletLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            StartActivityForResult(),
            ::onShoppingListResult,
        )

    /**
     * Records the screen, then may start MainActivity before the normal back dispatch finishes
     * this activity.
     */
    override fun onBackPressed() {
        val screenName = getString(R.string.gemius_screen_name_offer_by_id)
        AnalyticsTracker.trackActivityScreen(this, screenName)
        // Example: a push launch with fromNotificationList false opens MainActivity first, so back
        // lands on the main screen. With fromNotificationList true, or with a null value, it does
        // not. fromDeeplink uses == true, so a null deeplink flag counts as false.
        if (((fromFcm as Boolean) || fromDeeplink == true) && fromNotificationList == false) {
            startActivity(MainActivity.createIntent(this))
        }

        onBackPressedDispatcher.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge styling is applied before super.onCreate. The insets are applied after the
        // content view exists, and the app bar gets a top margin so the toolbar clears the status
        // bar.
        enableEdgeToEdgeStyled()
        super.onCreate(savedInstanceState)
        binding = OfferActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        enableEdgeToEdge(binding.root)
        binding.appBarLayout.applyInsetsMargins(applyTop = true)
        // Runs on every creation, including recreation, as long as the launch extras still mark a
        // push.
        checkNotificationPermissionForDeeplink()
        // hashCode identifies this activity instance. trackAppStateOne, Two and Three receive the
        // same value from onCreate, onPause and onResume.
        AnalyticsTracker.trackAppStateOne(hashCode())
        logger = AppEventsLogger.newLogger(this)
        // Section titles come from the labels key-value store, not from string resources.
        binding.titleNotification.text = labels.get("api_label_136_product_details_tags")
        binding.titleSimilarOffers.text = labels.get("api_label_136_product_details_similar")
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        setupViews()

        // Asserts non-null, so the view model must never post a null offer to this LiveData.
        viewModel.offer.observe(this) { bindOffer(it!!) }
        viewModel.isListEmpty.observe(this) { updateMapMenuItem(it) }
        viewModel.loading.observe(this) { updateLoadingState(it) }
        viewModel.eventLiveData.observe(this) { handleViewEffect(it) }

        binding.tutorialLayout.btnCloseTutorial.setOnClickListener {
            binding.tutorialLayout.root.visibility = View.GONE
        }

        val screenName = getString(R.string.iwa_screen_name_offer_by_id, offerId.toString())
        val screenName2 = getString(R.string.gemius_screen_name_offer_by_id)
        AnalyticsTracker.trackPageView(this, screenName, screenName2)

        // Registered before the transaction committed in setupViews actually runs, because commit
        // is asynchronous. The OffersFragment it adds therefore gets the count listener when it
        // attaches.
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is OffersFragment) {
                fragment.setCountListener(this.countListener)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_offer, menu)
        this.menu = menu
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the page view opened by trackPageView in onCreate.
        AnalyticsTracker.endPageView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Returns the offer id and whether the "added" button is showing. The launching
                // screen can use this to sync its shopping-list state.
                setResult(
                    RESULT_OK, Intent()
                        .putExtra("RESULT_OFFER_ID", offerId)
                        .putExtra("OFFER_IS_ADDED_TO_SHOPPING_LIST", binding.addedOfferToList.isVisible)
                )
                // Calls the overridden onBackPressed so the push and deeplink redirect to
                // MainActivity also applies to the toolbar Up button.
                @Suppress("DEPRECATION")
                onBackPressed()
                if (isPushNotification()) {
                    super.onOptionsItemSelected(item)
                }
                return true
            }

            R.id.action_map -> {
                // The view model decides the contractor and answers with an OpenContractor event,
                // which handleViewEffect turns into the map screen.
                viewModel.onContractorClicked()
                return true
            }

            R.id.action_share -> {
                val bundle = Bundle()
                bundle.putString("ec1", offerId.toString())
                val map2 = AnalyticsTracker.buildUserParams(this.userLoginData)
                // Reads offerToShare, which only bindOffer sets.
                map2["produkt"] = offerToShare.offer?.title.toString()
                map2["cdd_contractor_id"] = offerToShare.contractor.id.toString()
                AnalyticsTracker.trackEvent(
                    this, arrayOf("udostepnij", "-", "produkt", offerId.toString()),
                    map2, "udostepnij_produkt", bundle
                )
                // The view model replies with OpenLink carrying the internal link, and shareUrl
                // shares it.
                viewModel.onLinkClicked()
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Reports a notification click only when the FROM_FCM extra is true and isPushNotification
     * agrees.
     */
    private fun checkNotificationPermissionForDeeplink() {
        if ((fromFcm as Boolean) && isPushNotification()) {
            // MANUAL pushes report fcmType in a string slot with no numeric type. The method
            // returns here, so the SYSTEM branch never runs for them.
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
                return
            }
            // SYSTEM pushes report fcmType parsed to Int together with its name, so fcmType must
            // be numeric here. Any other traffic type value reports nothing.
            if (fcmTrafficType == TrafficType.SYSTEM.typeName) {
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
    }

    override fun onPause() {
        super.onPause()
        // Pairs with trackAppStateThree in onResume, using the same hashCode.
        AnalyticsTracker.trackAppStateTwo(hashCode())
        val string = getString(R.string.iwa_screen_name_offer)
        AnalyticsTracker.trackPageViewIwa(string)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackAppStateThree(hashCode())
        val screenName = getString(R.string.iwa_screen_name_offer)
        AnalyticsTracker.trackScreenWithEvent(this, screenName, OfferActivity::class.java.simpleName)
    }

    private fun setupViews() {
        // The column count comes from an integer resource, so it can differ per configuration.
        binding.telvoBexRecycler.layoutManager = GridLayoutManager(
            applicationContext,
            resources.getInteger(R.integer.column_count_papers)
        )
        // The adapter starts empty. setTags fills it once the offer loads, and onTagClick handles
        // each tag tap.
        binding.telvoBexRecycler.adapter = OfferTagRecyclerAdapter(emptyList(), ::onTagClick)
        // The related-offers fragment is filtered as product type for this offerId and placed
        // under the tag "rageComicList".
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.offersRecycler, OffersFragment.newInstance(
                    false,
                    OfferFilterParams(null, FilterOfferType.TYPE_PRODUCT, offerId, null, false, false, false, true)
                ), "rageComicList"
            )
            .commit()
    }

    /**
     * Runs on every offer emission, including reloads after the leaflet viewer returns RESULT_OK.
     */
    private fun bindOffer(offerFull: OfferFull) {
        offerToShare = offerFull

        val actionBar = supportActionBar
        if (actionBar != null) {
            val title = getString(R.string.offer_leaflets) + " " + offerFull.contractor.name
            // Example: the offer_leaflets text plus the contractor name, uppercased with the
            // device locale.
            actionBar.title = title.uppercase(Locale.getDefault())
        }
        supportActionBar?.subtitle = offerFull.subtitle

        imageLoader.displayImage(buildImageUrl(offerFull.imageUrl, "C326"), binding.offerImage, displayOptions)
        binding.offerName.text = offerFull.name
        binding.offerContent.text = offerFull.description
        // Example: a discount of 25 shows "25" followed by the offer_discount_percent string. A
        // discount of 0 or less shows the top-offer label instead.
        binding.offerPromo.text = if (offerFull.discount > 0) {
            "${offerFull.discount}${getString(R.string.offer_discount_percent)}"
        } else {
            getString(R.string.offer_top_offer)
        }
        // The badge is hidden only when the offer is neither a super offer nor discounted.
        // INVISIBLE keeps its space in the layout.
        binding.isTopOfferLayout.visibility =
            if (!offerFull.isSuperOffer && offerFull.discount <= 0) View.INVISIBLE else View.VISIBLE

        // The decimal separator depends on the default locale
        val price = String.format("%.2f", offerFull.price)
        // Example: 12.5 formats as "12.50" or "12,50", and splitting on whichever separator is
        // present gives ["12", "50"]. Both the promo and base price labels get the same two parts.
        val priceParts = if (price.contains(".")) price.split(".") else price.split(",")
        if (priceParts.size > 1) {
            binding.offerPriceWholePromo.text = priceParts[0]
            binding.offerPriceSmallPromo.text = priceParts[1]
            binding.offerPriceWholeBase.text = priceParts[0]
            binding.offerPriceSmallBase.text = priceParts[1]
        }

        val link = offerFull.link
        // The web-link button is only ever made visible here. A null or blank link leaves it as
        // the layout set it.
        if (link != null && !link.isBlank()) {
            binding.goToLinkOffer.visibility = View.VISIBLE
            val offerLink = offerFull.link
            binding.goToLinkOffer.setOnClickListener { openWebLink(offerFull, offerLink) }
        }

        // If the menu has not been created yet, the share item keeps the visibility from the menu
        // XML.
        if (!offerFull.linkInternal.isBlank()) {
            if (menu != null) {
                menu!!.findItem(R.id.action_share).isVisible = true
            }
        }

        // The listeners are rebound on each emission so that the click handlers use the latest
        // offer.
        setupShoppingListButtons(offerFull)
        setTags(offerFull.tags)
        trackProductView(offerFull)
    }

    private fun setupShoppingListButtons(offerFull: OfferFull) {
        binding.addedOfferToList.setOnClickListener { onRemoveFromListClick(offerFull) }
        binding.addOfferToList.setOnClickListener { onAddToListClick(offerFull) }
    }

    /**
     * Logs the event, asks the view model to add the offer, and flips the buttons right away
     * without waiting. The view model's LoadingShown event later shows either the success toast or
     * the error toast.
     */
    private fun onAddToListClick(offer: OfferFull) {
        val map = AnalyticsTracker.buildUserParams(this.userLoginData)
        map["cdd_contractor_id"] = offer.contractor.id.toString()
        map["produkt"] = AnalyticsTracker.removeDiacritics(offer.name)

        AnalyticsTracker.trackEvent(
            this, arrayOf(
                if (offer.isSuperOffer) "oferta_specjalna" else "oferta",
                "dopisanie_do_listy", "${offer.id}", "${offer.leafletId}", "${offer.categoryId}"
            ),
            map, null, null
        )
        viewModel.addCurrentOfferToList()
        binding.addOfferToList.visibility = View.GONE
        binding.addedOfferToList.visibility = View.VISIBLE
    }

    private fun onRemoveFromListClick(offer: OfferFull) {
        val map = AnalyticsTracker.buildUserParams(this.userLoginData)
        // Overrides USER_ID with the real user id when logged in, or "-1" otherwise.
        map["USER_ID"] = if (userLoginData.isLogIn) userLoginData.userId.toString() else "-1"
        map["cdd_contractor_id"] = offer.contractor.id.toString()
        map["produkt"] = AnalyticsTracker.removeDiacritics(offer.name)

        AnalyticsTracker.trackEvent(
            this, arrayOf(
                if (offer.isSuperOffer) "oferta_specjalna" else "oferta",
                "usuniecie_z_listy", "${offer.id}", "${offer.leafletId}", "${offer.categoryId}"
            ),
            map,
            null,
            null
        )
        // Like adding, the buttons flip at once. The OfferRemoved event reports the outcome.
        viewModel.onRemoveOfferClicked()
        binding.addOfferToList.visibility = View.VISIBLE
        binding.addedOfferToList.visibility = View.GONE
    }

    private fun openWebLink(offer: OfferFull, link: String?) {
        val map = AnalyticsTracker.buildUserParams(this.userLoginData)
        map["cdd_contractor_id"] = offer.contractor.id.toString()
        map["produkt"] = AnalyticsTracker.removeDiacritics(offer.name)

        AnalyticsTracker.trackEvent(
            this, arrayOf(
                "${offer.leafletId}",
                "klik_zobacz_wiecej", "${offer.lefletPageIndex}", "${offer.categoryId}"
            ), map, null, null
        )
        // The click listener captures the link at bind time, so it opens the link as it was when
        // bound.
        startActivity(WebViewActivity.createIntent(applicationContext, link))
    }

    /**
     * Reports the same product view twice: as a Facebook content view and as a Firebase view_item
     * event.
     */
    private fun trackProductView(offerFull: OfferFull) {
        val bundle = Bundle()
        bundle.putString("fb_description", offerFull.name)
        bundle.putString("fb_content_id", offerFull.id.toString())
        bundle.putString("fb_content_type", "product")
        logger.logEvent("fb_mobile_content_view", bundle)

        val itemBundle = Bundle()
        itemBundle.putString("item_id", offerFull.id.toString())
        itemBundle.putString("item_name", offerFull.name)
        AnalyticsEventLogger.getInstance(this).logEvent("view_item", itemBundle)
    }

    /**
     * The result comes back through leafletLauncher to onShoppingListResult.
     * FLAG_ACTIVITY_CLEAR_TOP reuses an existing viewer in the task and clears anything above it.
     */
    fun openLeaflet(leafletId: Int, pageIndex: Int) {
        leafletLauncher.launch(
            LeafletViewerActivity
                .createIntent(this, pageIndex, leafletId)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        )
    }

    private fun onTagClick(tag: OfferTag) {
        // isLikedTag picks a green "notify" toast or a black "notify off" toast, shown at the top
        // with a 200 px vertical offset.
        if (tag.isLikedTag) {
            currentToast?.cancel()
            currentToast = showCustomToast(
                R.layout.toast_green_custom, getString(R.string.offer_tag_notify, tag.name),
                android.view.Gravity.TOP, 0, 200
            )
        } else {
            currentToast?.cancel()
            currentToast = showCustomToast(
                R.layout.toast_black_custom, getString(R.string.offer_tag_notify_off, tag.name),
                android.view.Gravity.TOP, 0, 200
            )
        }

        val bundle = Bundle()
        // "on" or "off" mirrors isLikedTag, matching the toast that was just shown.
        bundle.putString("ec2", if (tag.isLikedTag) "on" else "off")
        bundle.putString("ec4", tag.name)
        AnalyticsTracker.trackEvent(
            this, arrayOf("sweep", if (tag.isLikedTag) "on" else "off", "alert_obserwowany_produkt", tag.name),
            AnalyticsTracker.buildUserParams(this.userLoginData),
            "dodaj_powiadomienia_o_tagu", bundle
        )

        viewModel.onTagSelected(tag)

        // Once the user has used a tag, any saved tutorial state gets isShowByCount set to false,
        // which stops the count-based replay in tryShowTagTutorial.
        val tutorial = viewModel.getTutorial()
        if (tutorial != null) {
            tutorial.isShowByCount = false
            viewModel.setTutorial(tutorial)
            return
        }
        // With no saved state, a new one is stored whose last argument is false. The first-show
        // path in tryShowTagTutorial passes true there instead.
        viewModel.setTutorial(FirstTimeCountTutorialState(false, 1, false))
    }

    // Shown on the first load and once more when the load count reaches 20
    private fun tryShowTagTutorial(view: ImageView?) {
        // Stays [0, 0] when the view is null. Both coordinates must be non-zero, so a null or
        // not-yet-placed icon skips the tutorial and leaves the count unchanged.
        val location = IntArray(2)
        view?.getLocationInWindow(location)
        if (location[0] != 0 && location[1] != 0) {
            val tutorial = viewModel.getTutorial()
            if (tutorial != null) {
                if (tutorial.isShowForFirstTime) {
                    showTagTutorial(view)
                    tutorial.isShowForFirstTime = false
                } else if (tutorial.countOfLoading == 20 && tutorial.isShowByCount) {
                    showTagTutorial(view)
                    tutorial.isShowByCount = false
                }
                tutorial.countOfLoading = tutorial.countOfLoading + 1
                viewModel.setTutorial(tutorial)
                return
            }
            // No saved state yet: the tutorial shows at once and a fresh state with count 1 is
            // stored.
            showTagTutorial(view)
            viewModel.setTutorial(FirstTimeCountTutorialState(false, 1, true))
        }
    }

    private fun showTagTutorial(view: ImageView?) {
        // Only runs in portrait. In landscape it does nothing, even though the caller has already
        // updated the tutorial state.
        if (view != null && resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Scroll down to the tags list
            binding.nestedScrollOffer.scrollTo(0, binding.telvoBexRecycler.bottom)
            binding.tutorialLayout.root.visibility = View.VISIBLE
            // An empty listener consumes taps on the overlay so they do not reach the views behind
            // it.
            binding.tutorialLayout.root.setOnClickListener { }
            val location = IntArray(2)
            view.getLocationInWindow(location)
            // Moves switchTutorial near the real notification icon. x is twice the icon's x inside
            // its parent. y is the icon's window y, plus 5, minus half the icon's bottom.
            binding.tutorialLayout.switchTutorial.x = view.x * 2
            binding.tutorialLayout.switchTutorial.y = location[1] + 5.0f - view.bottom / 2
            binding.tutorialLayout.btnCloseTutorial.y = 100f
            binding.tutorialLayout.btnCloseTutorial.text =
                labels.get("api_label_305_tutorial_product_tag_notification_button")

            // Highlights switchTutorial with texts from the labels store. Tapping btnCloseTutorial
            // acts as the action, and the overlay root acts as the skip view.
            ShowCaseView.Builder(this)
                .setTitle(labels.get("api_label_305_tutorial_product_tag_notification_title"))
                .setContentText(labels.get("api_label_305_tutorial_product_tag_notification_description"))
                .setMessageAlignment(Gravity.AUTO)
                .setTargetView(binding.tutorialLayout.switchTutorial)
                .setMessageGravity(android.view.Gravity.START)
                .setMessageOffset(30f)
                .setActionView(binding.tutorialLayout.btnCloseTutorial)
                .setSkipView(binding.tutorialLayout.root)
                .build()
                .show()
        }
    }

    private fun onShoppingListResult(result: ActivityResult) {
        // Any other result code leaves the shown offer as it is.
        if (result.resultCode == RESULT_OK)
            viewModel.loadOffer(offerId)
    }

    private fun updateLoadingState(isLoading: Boolean) {
        // true shows the "added" button and false shows the "add" button. Each call also arms
        // another one-time tutorial check.
        if (isLoading) {
            binding.addedOfferToList.visibility = View.VISIBLE
            binding.addOfferToList.visibility = View.GONE
        } else {
            binding.addOfferToList.visibility = View.VISIBLE
            binding.addedOfferToList.visibility = View.GONE
        }
        showTagTutorialIfNeeded()
    }

    private fun showTagTutorialIfNeeded() {
        binding.nestedScrollOffer.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Waits for a layout pass in which the adapter has exposed its notification
                    // icon view. Passes without it keep this listener registered.
                    val adapter = binding.telvoBexRecycler.adapter as OfferTagRecyclerAdapter
                    if (adapter.notificationIconView != null) {
                        // Posting defers the tutorial until the current layout pass finishes, so
                        // the icon's window position is final. Removing the listener makes this a
                        // one-time check per arm.
                        binding.nestedScrollOffer.post {
                            val tagsAdapter = binding.telvoBexRecycler.adapter as OfferTagRecyclerAdapter
                            tryShowTagTutorial(tagsAdapter.notificationIconView)
                        }
                        binding.nestedScrollOffer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            })
    }

    private fun updateMapMenuItem(showMenuItem: Boolean) {
        if (menu != null) {
            val menuItem = menu!!.findItem(R.id.action_map)
            // The map item is hidden while the view model reports the list as empty.
            menuItem.isVisible = !showMenuItem
        }
    }

    private fun handleViewEffect(viewEffect: ViewEvent) {
        when (viewEffect) {
            is OfferViewModel.LoadingShown -> {
                // visible true means the add succeeded and shows the label-store toast. false
                // means it failed and shows the generic error toast.
                if (viewEffect.visible) {
                    currentToast?.cancel()
                    currentToast = showCustomToast(
                        R.layout.toast_green_custom,
                        labels.get("api_label_137_product_details_added_toast"),
                        android.view.Gravity.TOP, 0, 200
                    )
                } else {
                    Toast.makeText(applicationContext, R.string.error_default_toast, Toast.LENGTH_SHORT).show()
                }
            }

            is OfferViewModel.OfferRemoved -> {
                // Same pattern for removal, with the black "removed" toast on success.
                if (viewEffect.visible) {
                    currentToast?.cancel()
                    currentToast = showCustomToast(
                        R.layout.toast_black_custom,
                        labels.get("api_label_137_product_details_removed_toast"),
                        android.view.Gravity.TOP, 0, 200
                    )
                } else {
                    Toast.makeText(applicationContext, R.string.error_default_toast, Toast.LENGTH_SHORT).show()
                }
            }

            is OfferViewModel.OpenContractor ->
                startActivity(MapActivity.newIntent(applicationContext, viewEffect.contractor))

            is ShowToastEvent ->
                Toast.makeText(this, viewEffect.message, Toast.LENGTH_LONG).show()

            is OfferViewModel.OpenLink -> shareUrl(viewEffect.linkInternal)

            is OfferViewModel.OpenOffer -> openLeaflet(viewEffect.offerId, viewEffect.leafletId)
        }
    }

    /**
     * The chooser title is set, but the plain send intent is started directly.
     */
    private fun shareUrl(url: String) {
        val intent = ShareCompat.IntentBuilder(this)
            .setType("text/plain")
            .setChooserTitle("Share URL")
            .setText(url)
            .intent
        // When no app can handle text/plain, nothing happens and no message is shown.
        if (intent.resolveActivity(packageManager) != null)
            startActivity(intent)
    }

    private fun setTags(tags: List<OfferTag>) {
        val adapter = binding.telvoBexRecycler.adapter as OfferTagRecyclerAdapter
        adapter.setItems(tags)
        // The whole list is replaced, so the full adapter refresh is used.
        adapter.notifyDataSetChanged()
    }

    private fun setSectionVisible(count: Int) {
        // The section is only ever shown. A count of 0 leaves the title and list as the layout set
        // them.
        if (count > 0) {
            binding.titleSimilarOffers.visibility = View.VISIBLE
            binding.offersRecycler.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * Each extra key matches a delegate key above. A null fcmParams puts null values under the
         * FCM keys.
         */
        fun createIntent(
            context: Context,
            offerId: Int,
            fromDeeplink: Boolean? = false,
            fromNotificationList: Boolean? = false,
            openTags: Boolean? = false,
            fcmParams: OfferFcmParams? = OfferFcmParams(false, "", "", "")
        ): Intent {
            return Intent(context, OfferActivity::class.java)
                .putExtra("OFFER", offerId)
                .putExtra("FROM_FCM", fcmParams?.isFromFCM)
                .putExtra("FCM_TYPE", fcmParams?.fcmType)
                .putExtra("FCM_TYPE_NAME", fcmParams?.fcmTypeName)
                .putExtra("FCM_TRAFFIC_TYPE", fcmParams?.fcmTrafficType)
                .putExtra("FROM_DEEPLINK", fromDeeplink)
                .putExtra("FROM_NOTIFICATION_LIST", fromNotificationList)
                .putExtra("OPEN_TAGS", openTags)
        }

        /**
         * The defaults describe a launch that did not come from FCM: isFromFCM false and empty
         * strings.
         */
        data class OfferFcmParams(
            val isFromFCM: Boolean? = false,
            val fcmType: String? = "",
            val fcmTypeName: String? = "",
            val fcmTrafficType: String? = ""
        )
    }
}
