/*
 * Shows the user's liked offer tags as a wrapping list, fed by a view model shared with the host
 * activity. The view model's initialTags LiveData drives the list and the empty view, and its
 * errorEvent drives toast messages. Removing a tag in the adapter first reports an analytics
 * event, then asks the view model to unlike it. A LoginEvent from the EventBus triggers a refresh
 * when the user has logged in. Analytics calls in onCreate, onResume, onPause and onDestroy mark
 * the page view and state changes.
 */
package pl.zenteno.android.gazetki.obsalix.view.liked_tags

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import app.analytics2.AnalyticsTracker
import com.google.android.flexbox.FlexboxLayoutManager
import storage.KeyValueStore
import app.binding.LikedTagsFragmentBinding
import app.viewmodel2.ErrorMessage
import app.viewmodel2.ViewEvent
import events.LoginEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferTag
import pl.zenteno.android.gazetki.obsalix.domain.entity.UserLoginData
import app.resources.BaseFragment
import resources.R
import telvobex.ui.OfferTagAdapter as LikedTagsAdapter
import telvobex.ui.LikedTagsViewModel

class LikedTagsFragment : BaseFragment<ViewBinding>() {

    companion object {
        fun newInstance(): LikedTagsFragment = LikedTagsFragment()
    }

    /**
     * The base class holds the binding typed as ViewBinding; this cast holds only because
     * bindingInflater always inflates LikedTagsFragmentBinding.
     */
    override val binding: LikedTagsFragmentBinding
        get() { return requireBinding() as LikedTagsFragmentBinding }

    /**
     * sharedViewModel scopes the instance to the host activity, so state is shared with it rather
     * than owned by this fragment alone.
     */
    val viewModel: LikedTagsViewModel by sharedViewModel()

    private val strings: KeyValueStore by inject()
    private val userLoginData: UserLoginData by inject()

    /*
     * Fragment lifecycle
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsTracker.trackAppStateOne(hashCode())
        // Registering here and unregistering in onDestroy means login events arrive for as long as
        // the fragment exists, not only while its view is shown.
        EventBus.getDefault().register(this)
        AnalyticsTracker.trackPageView(requireContext(), getString(R.string.iwa_screen_name_liked_tags),
            getString(R.string.gemius_screen_name_liked_tags))
    }

    override fun onDestroy() {
        super.onDestroy()
        AnalyticsTracker.endPageView()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackScreenWithEvent(requireActivity(), getString(R.string.iwa_screen_name_liked_tags),
            LikedTagsFragment::class.java.simpleName)
    }

    override fun onPause() {
        super.onPause()
        AnalyticsTracker.trackAppStateTwo(hashCode())
        AnalyticsTracker.trackScreenPaused(requireActivity(), getString(R.string.iwa_screen_name_liked_tags))
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?) -> ViewBinding = { inflater, parent ->
        inflateBinding(inflater, parent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // LiveData delivers values only once viewLifecycleOwner is started, which happens after
        // this method returns, so setupList has installed the adapter before bindLikedTags casts
        // it.
        viewModel.initialTags.observe(viewLifecycleOwner, Observer { bindLikedTags(it) })
        viewModel.errorEvent.observe(viewLifecycleOwner, Observer { showError(it) })

        // The empty-state text is looked up by key in the injected store rather than taken from
        // string resources.
        binding.tagsEmptyTextLabel.text = strings["api_label_123_favourites_products_empty"]
        setupList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginEvent) {
        // Logout events are ignored; only a login reloads the tags.
        if (event.isLoggedIn) {
            viewModel.refresh()
        }
    }

    /*
     * Private methods
     */

    private fun bindLikedTags(tags: List<OfferTag>) {
        setLoading(false)
        // Example: an empty list shows the empty view and hides the list; a list of three tags
        // does the opposite. The adapter receives the list in both cases.
        binding.llEmptyView.visibility = if (tags.isEmpty()) View.VISIBLE else View.GONE
        binding.likedProductsList.visibility = if (tags.isEmpty()) View.GONE else View.VISIBLE
        (binding.likedProductsList.adapter as LikedTagsAdapter).submitList(tags)
    }

    private fun showError(event: ViewEvent) {
        // Only ErrorMessage events produce a toast; any other ViewEvent is dropped.
        when (event) {
            is ErrorMessage -> {
                Toast.makeText(context, event.message, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun setupList() {
        // The loader stays visible until the first tag list arrives in bindLikedTags.
        setLoading(true)
        with(binding.likedProductsList) {
            // FlexboxLayoutManager wraps tags onto new lines as each row fills its width.
            layoutManager = FlexboxLayoutManager(context)
            // The adapter calls back with the removed tag and its position.
            adapter = LikedTagsAdapter(this@LikedTagsFragment::onTagRemoved)
        }
    }

    private fun setLoading(show: Boolean) {
        binding.initialLoader.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun onTagRemoved(tag: OfferTag, position: Int) {
        val bundle = Bundle()
        bundle.putString("ec2", "off")
        bundle.putString("ec4", tag.name)
        // The event is sent before the unlike request, so it is recorded whatever the view model
        // then does.
        AnalyticsTracker.trackEvent(
            requireContext(),
            arrayOf("sweep",
                    "off",
                    "alert_obserwowany_produkt",
                    tag.name),
            AnalyticsTracker.buildUserParams(userLoginData),
            "dodaj_powiadomienia_o_tagu",
            bundle
        )

        // The adapter position is passed through unchanged together with the tag.
        viewModel.unlikeTag(tag, position)
    }

    private fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {
        return LikedTagsFragmentBinding.inflate(inflater, parent, false)
    }
}
