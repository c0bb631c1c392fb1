/*
 * Provides a tag search screen whose autocomplete field turns typed text into tag alerts. Each
 * text change restyles the surrounding card and schedules a delayed search. When that search runs,
 * it asks the shared view model for matching tags, and the view model's tagResults feed the
 * suggestion adapter. Pressing done or picking a suggestion registers the tag with the view model,
 * clears the field and, for picks, records an analytics event.
 */
package pl.zenteno.android.gazetki.obsalix.view.liked_tags.search

import app.analytics2.AnalyticsTracker
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.TextView
import app.binding.ShoppingListSearchBinding
import app.resources.BaseFragment
import app.resources.ColorIds
import app.resources.DrawableIds
import storage.KeyValueStore
import androidx.core.content.ContextCompat
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferTag
import pl.zenteno.android.gazetki.obsalix.domain.entity.UserLoginData
import tags.TagListAdapter
import app.extras.ViewUtils
import telvobex.ui.LikedTagsViewModel

class TagsSearchFragment : BaseFragment<ShoppingListSearchBinding>() {

    /**
     * Koin's sharedViewModel scopes this to the host activity, so other fragments there see the
     * same tag state.
     */
    private val viewModel by sharedViewModel<LikedTagsViewModel>()
    private val stringProvider by inject<KeyValueStore>()
    private val userLoginData by inject<UserLoginData>()

    /**
     * Created with the fragment rather than the view; handleMessage sets its header and
     * updateAdapter its items.
     */
    private val suggestionsAdapter = TagListAdapter()
    override val bindingInflater: (LayoutInflater, ViewGroup?) -> ShoppingListSearchBinding =
        { inflater, group -> ShoppingListSearchBinding.inflate(inflater, group, false) }

    // Message 100 runs the search 100 ms after the last text change
    private val handler = Handler(Looper.getMainLooper()) { handleMessage(it) }

    companion object

    /**
     * Reads the field when the message is delivered, not when it was posted, so only the latest
     * text is searched. Empty text skips the search and leaves the previous suggestions in place.
     */
    private fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            100 -> {
                if (!TextUtils.isEmpty(binding.searchAutocompleteView.text)) {
                    viewModel.searchTags(binding.searchAutocompleteView.text.toString())
                    suggestionsAdapter.setHeader(binding.searchAutocompleteView.text.toString())
                }
            }
        }
        return false
    }

    private fun updateAdapter(tagList: List<OfferTag>) {
        // toList hands the adapter its own copy, so later changes to the view model's list do not
        // reach it directly.
        suggestionsAdapter.setItems(tagList.toList())
    }

    /**
     * Any done action is consumed and hides the keyboard, even for blank text, which only hides
     * the keyboard. Other actions return false so default handling still runs.
     */
    private fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            val value = view.text.toString()
            if (!value.isBlank()) {
                viewModel.loadTagsByTitle(value)
                // Passing false clears the field without filtering, so no dropdown reopens. The
                // text change still schedules a search, which handleMessage skips because the
                // field is empty.
                binding.searchAutocompleteView.setText("", false)
                binding.searchAutocompleteView.dismissDropDown()
            }

            context?.let { ViewUtils.hideKeyboard(view, it) }
            return true
        }
        return false
    }

    /**
     * The clicked row's tag chooses the path: a String is loaded by title and an OfferTag is
     * liked. Any other tag adds nothing, yet the field is still cleared.
     */
    private fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val element = view.tag
        when (element) {
            is String -> {
                addTagAlert(element)
            }
            is OfferTag -> {
                addOfferTagAlert(element)
            }
        }

        binding.searchAutocompleteView.setText("", false)
    }

    override fun bindingFactory() = bindingInflater
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // hashCode serves as the screen key, matching the pause and resume calls below for this
        // instance.
        AnalyticsTracker.onScreenCreated(hashCode())
    }

    override fun onPause() {
        super.onPause()
        AnalyticsTracker.onScreenPaused(hashCode())
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.onScreenResumed(hashCode())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to the view lifecycle, so the observer is dropped when the view is destroyed and
        // re-added on recreation.
        viewModel.tagResults.observe(viewLifecycleOwner, { updateAdapter(it) })

        setupSearchView()
    }

    /**
     * Records the same analytics event as addOfferTagAlert, with the raw typed text as label and
     * ec4.
     */
    fun addTagAlert(it: String) {
        viewModel.loadTagsByTitle(it)

        val params = Bundle()
        params.putString("ec2", "on")
        params.putString("ec4", it)

        AnalyticsTracker.trackEvent(
            requireContext(),
            arrayOf("sweep", "on", "alert_obserwowany_produkt", it),
            AnalyticsTracker.buildUserParams(userLoginData),
            "dodaj_powiadomienia_o_tagu",
            params
        )
    }

    /**
     * Unlike addTagAlert, this likes an existing tag object and reports its name.
     */
    fun addOfferTagAlert(it: OfferTag) {
        viewModel.likeTag(it)

        val params = Bundle()
        params.putString("ec2", "on")
        params.putString("ec4", it.name)

        AnalyticsTracker.trackEvent(
            requireContext(),
            arrayOf("sweep", "on", "alert_obserwowany_produkt", it.name),
            AnalyticsTracker.buildUserParams(userLoginData),
            "dodaj_powiadomienia_o_tagu",
            params
        )
    }

    private fun setupSearchView() {
        binding.searchAutocompleteView.setHint(
            stringProvider.getString("api_label_123_favourites_products_hint")
        )

        binding.searchAutocompleteView.setOnEditorActionListener { view, actionId, event ->
            onEditorAction(view, actionId, event)
        }

        binding.searchAutocompleteView.setAdapter(suggestionsAdapter)
        binding.searchAutocompleteView.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    s?.let {
                        // An empty field gives a white card with no elevation, and any text raises
                        // it to elevation 6.
                        if (it.isEmpty()) {
                            binding.searchViewParentCard.setCardBackgroundColor(
                                ContextCompat.getColor(
                                    binding.searchAutocompleteView.context,
                                    ColorIds.material_white
                                )
                            )
                            binding.searchViewParentCard.cardElevation = 0F
                        } else {
                            binding.searchViewParentCard.setCardBackgroundColor(
                                ContextCompat.getColor(
                                    binding.searchAutocompleteView.context,
                                    ColorIds.white
                                )
                            )
                            binding.searchViewParentCard.cardElevation = 6F
                        }
                    }
                    // Removing before sending debounces typing. For example, 'a' at 0 ms schedules
                    // a search for 100 ms, but 'b' at 50 ms cancels it and reschedules for 150 ms,
                    // so one search runs for "ab".
                    handler.removeMessages(100)
                    handler.sendEmptyMessageDelayed(100, 100L)
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            }
        )
        binding.searchAutocompleteView.setDropDownBackgroundResource(DrawableIds.bg_white_rounded_bottom)
        binding.searchAutocompleteView.setOnItemClickListener { parent, view, position, id ->
            onItemClick(parent, view, position, id)
        }
        // The dropdown may appear after a single typed character.
        binding.searchAutocompleteView.threshold = 1
    }
}
