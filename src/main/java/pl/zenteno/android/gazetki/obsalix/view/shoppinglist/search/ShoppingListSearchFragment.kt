/*
 * Provides a shopping-list search field whose typing is debounced through a main-thread Handler
 * and then forwarded to the shared view model as a search query. The view model's
 * searchSuggestions LiveData refills the drop-down adapter. Picking a suggestion adds either a
 * free-text product or a ShoppingTag, depending on the clicked row's view tag, and logs an
 * analytics event. Pressing Done adds the typed text as a custom product. The card around the
 * field is restyled on every text change.
 */
package pl.zenteno.android.gazetki.obsalix.view.shoppinglist.search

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
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.analytics2.AnalyticsTracker
import app.binding.ShoppingListSearchBinding
import app.extras.ViewUtils
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingTag
import pl.zenteno.android.gazetki.obsalix.domain.entity.UserLoginData
import pl.zenteno.android.gazetki.obsalix.view.shoppinglist.ShoppingListViewModel
import app.resources.BaseFragment
import app.resources.ColorIds
import app.resources.DrawableIds
import app.search.ShoppingTagAdapter
import storage.KeyValueStore
import kotlin.text.isBlank
import kotlin.collections.toList

class ShoppingListSearchFragment : BaseFragment<ShoppingListSearchBinding>() {

    /**
     * Scoped to the host activity through sharedViewModel, not to this fragment, so list changes
     * made here land in that activity-wide instance.
     */
    private val viewModel: ShoppingListViewModel by sharedViewModel()
    private val translations: KeyValueStore by inject()
    private val userLoginData: UserLoginData by inject()
    private val suggestionsAdapter = ShoppingTagAdapter()

    /**
     * The callback reads the field's text when the message is delivered, not when it was sent, so
     * each message queries whatever text is current at that moment.
     */
    private val handler = Handler(
        Looper.getMainLooper(),
        object : Handler.Callback {
            override fun handleMessage(msg: Message): Boolean {
                when (msg.what) {
                    SEARCH_QUERY_TEXT_CHANGE -> {
                        // Empty text is never forwarded, so clearing the field leaves the previous
                        // query in the view model.
                        if (!TextUtils.isEmpty(binding.searchAutocompleteView.text)) {
                            viewModel.updateSearchQuery(binding.searchAutocompleteView.text.toString())
                        }
                    }
                    else -> {
                        // Don't care
                    }
                }
                // Returning false lets the Handler's own handleMessage run after this callback.
                return false
            }
        }
    )

    override val bindingInflater: (LayoutInflater, ViewGroup?) -> ShoppingListSearchBinding =
        { inflater: LayoutInflater, viewGroup: ViewGroup? ->
            ShoppingListSearchBinding.inflate(inflater, viewGroup, false)
        }

    private fun setupSearchView() {
        binding.searchAutocompleteView.hint = translations.getString("api_label_114_shopping_list_add_hint")
        binding.searchAutocompleteView.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                when (actionId) {
                    // Blank input adds nothing, but the keyboard is still hidden. If the fragment
                    // has no context, the action is consumed without hiding the keyboard.
                    EditorInfo.IME_ACTION_DONE -> {
                        val query = v.text.toString()
                        if (!query.isBlank()) {
                            viewModel.addCustomProduct(query)
                            // Passing false skips filtering, so clearing the field does not reopen
                            // the drop-down. The text watcher still fires and schedules a message,
                            // which the empty check then ignores.
                            binding.searchAutocompleteView.setText("", false)
                            binding.searchAutocompleteView.dismissDropDown()
                        }
                        ViewUtils.hideKeyboard(v, context ?: return true)
                        return true
                    }
                    else -> {
                        // no-op
                    }
                }
                // Returning false for other actions leaves them to the view's default handling.
                return false
            }
        })
        binding.searchAutocompleteView.setAdapter(suggestionsAdapter)
        binding.searchAutocompleteView.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // No-op
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // No-op
                }

                override fun afterTextChanged(s: Editable?) {
                    s?.let {
                        // An empty field uses material_white with no elevation. Any text switches
                        // the card to white and raises it to 6.
                        if (it.isEmpty()) {
                            val whiteColor = ContextCompat.getColor(binding.searchAutocompleteView.context, ColorIds.material_white)
                            binding.searchViewParentCard.setCardBackgroundColor(whiteColor)
                            binding.searchViewParentCard.cardElevation = 0F
                        } else {
                            val whiteColor = ContextCompat.getColor(binding.searchAutocompleteView.context, ColorIds.white)
                            binding.searchViewParentCard.setCardBackgroundColor(whiteColor)
                            binding.searchViewParentCard.cardElevation = 6F
                        }
                    }
                    // Debounce the search query while the user is typing
                    handler.removeMessages(SEARCH_QUERY_TEXT_CHANGE)
                    // Removing before sending restarts the 100 ms window on each keystroke. For
                    // example, typing "milk" quickly yields a single query, "milk", about 100 ms
                    // after the last key.
                    handler.sendEmptyMessageDelayed(SEARCH_QUERY_TEXT_CHANGE, 100)
                }
            }
        )
        binding.searchAutocompleteView.setDropDownBackgroundResource(DrawableIds.bg_white_rounded_bottom)
        // The clicked row's view tag picks the action. A String is added as a custom product, a
        // ShoppingTag as a tag, and any other tag adds nothing, although the field is still
        // cleared.
        binding.searchAutocompleteView.setOnItemClickListener { parent, view, position, id ->
            val tag = view.tag
            when (tag) {
                is String -> addProductToList(tag)
                is ShoppingTag -> addTagToList(tag)
                else -> {
                    // No-op
                }
            }
            binding.searchAutocompleteView.setText("", false)
            ViewUtils.hideKeyboard(binding.searchAutocompleteView, context ?: return@setOnItemClickListener)
        }
        // With a threshold of 1, suggestions may drop down after the first typed character.
        binding.searchAutocompleteView.threshold = 1
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each emission replaces the adapter's whole tag set with a list copy of the new
        // suggestions.
        viewModel.searchSuggestions.observe(viewLifecycleOwner) { suggestionsAdapter.replaceTags(it.toList()) }
        setupSearchView()
    }

    /**
     * Adds the name to the list first, then logs an event whose "produkt" parameter holds the name
     * with diacritics removed. requireContext throws IllegalStateException if the fragment is
     * detached.
     */
    fun addProductToList(productName: String) {
        viewModel.addCustomProduct(productName)

        AnalyticsTracker.let {
            val customParams = it.buildUserParams(userLoginData)
            customParams["produkt"] = it.removeDiacritics(productName)
            it.trackEvent(
                requireContext(),
                arrayOf("lista_zakupowa", "dopisanie_do_listy"),
                customParams,
                "dopisanie_do_listy",
                null
            )
        }
    }

    /**
     * Follows the same path as addProductToList, but adds a tag and logs the tag's name.
     */
    fun addTagToList(shoppingTag: ShoppingTag) {
        viewModel.addShoppingTag(shoppingTag)

        AnalyticsTracker.let {
            val customParams = it.buildUserParams(userLoginData)
            customParams["produkt"] = it.removeDiacritics(shoppingTag.name)
            it.trackEvent(
                requireContext(),
                arrayOf("lista_zakupowa", "dopisanie_do_listy"),
                customParams,
                "dopisanie_do_listy",
                null
            )
        }
    }

    companion object {
        /**
         * The same id is used to remove pending messages and to send new ones, which keeps at most
         * one debounced query waiting.
         */
        private const val SEARCH_QUERY_TEXT_CHANGE = 100
    }
}
