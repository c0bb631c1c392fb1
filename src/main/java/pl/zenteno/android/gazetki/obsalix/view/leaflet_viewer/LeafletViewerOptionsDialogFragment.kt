/*
 * A full-screen menu dialog that reads the leaflet and its store from the view model it shares
 * with the hosting activity. Each row click turns into one call on that view model and then
 * dismisses the dialog. The page number reaches it through the arguments that newInstance sets.
 * The binding exists only between onCreateView and onDestroyView.
 */
package pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.analytics2.AnalyticsTracker
import app.binding.LeafletMenuBinding
import pl.zenteno.android.gazetki.obsalix.domain.entity.UserLoginData
import pl.zenteno.android.gazetki.obsalix.view.map.MapActivity

/**
 * The viewer's menu: the store's leaflets, its shops on the map, sharing the page shown, all pages
 * of the leaflet and following the store. It works on the viewer's own view model.
 */
class LeafletViewerOptionsDialogFragment : DialogFragment() {

    /**
     * Resolved on first access, and only the share row reads it.
     */
    private val userLoginData: UserLoginData by lazy(LeafletViewerOptionsDialogFragmentInjectUserLoginData(this, null, null))

    /**
     * The owner is the hosting activity, so this dialog acts on the same LeafletViewerViewModel
     * instance the activity holds. First access must come after attach.
     */
    private val viewModel: LeafletViewerViewModel by lazy(
        LeafletViewerOptionsDialogFragmentSharedViewModelGetter(this, null, null, LeafletViewerOptionsDialogFragmentSharedViewModelOwnerDefinition(this))
    )

    private var _binding: LeafletMenuBinding? = null
    /**
     * Throws NullPointerException outside the span from onCreateView to onDestroyView.
     */
    private val binding: LeafletMenuBinding get() = _binding!!

    /**
     * Read from the arguments on each access. Throws IllegalStateException if the fragment was
     * built without newInstance.
     */
    private val currentPage: Int get() = requireArguments().getInt(ARG_CURRENT_PAGE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_NoActionBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = LeafletMenuBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null when the view model has no current leaflet. The title is then empty and the stores
        // row only dismisses.
        val contractor = viewModel.currentLeaflet?.contractor
        binding.toolbarPopUp.title = contractor?.contractor?.name
        binding.toolbarPopUp.setNavigationOnClickListener { dismiss() }

        binding.flLeaflets.setOnClickListener {
            viewModel.openContractorPage()
            dismiss()
        }
        binding.flStores.setOnClickListener {
            contractor?.let { startActivity(MapActivity.newIntent(requireContext(), it.contractor)) }
            dismiss()
        }
        binding.flSharePage.setOnClickListener {
            AnalyticsTracker.trackEvent(
                requireContext(),
                arrayOf("udostepnij", "-", "gazetka", viewModel.leafletId.toString()),
                AnalyticsTracker.buildUserParams(userLoginData),
                "udostepnij_gazetka",
                null
            )
            viewModel.shareCurrentPage(currentPage)
            dismiss()
        }
        binding.tvAllPages.setOnClickListener {
            viewModel.updateThumbnails()
            dismiss()
        }
        binding.tvSubscribeContractor.setOnClickListener {
            viewModel.toggleFavourite()
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed view is not kept alive while the fragment lives
        // on.
        _binding = null
    }

    companion object {
        const val TAG = "LeafletViewerOptionsDialogFragment"
        private const val ARG_CURRENT_PAGE = "CURRENT_PAGE"

        /**
         * For example, newInstance(3) stores 3 under CURRENT_PAGE, and the share row passes that 3
         * to shareCurrentPage.
         */
        fun newInstance(currentPage: Int) = LeafletViewerOptionsDialogFragment().apply {
            arguments = Bundle().apply { putInt(ARG_CURRENT_PAGE, currentPage) }
        }
    }
}
