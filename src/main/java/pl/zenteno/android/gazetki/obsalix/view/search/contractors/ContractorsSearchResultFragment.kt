/*
 * Shows contractor search results as a paged grid and keeps the favourite state of each entry in
 * sync. The search parameters come from the fragment arguments and are passed to the Koin-provided
 * view model. Once the view exists, four view model streams are observed: the loading state, the
 * loader visibility, the paged list and one-off messages. All of them, except messages, feed the
 * adapter that setupRecycler installs. Tapping an entry opens ContractorActivity for a result, and
 * a contractor sent back updates the matching adapter item. A login event arriving through
 * EventBus resets the view model state.
 */
package pl.zenteno.android.gazetki.obsalix.view.search.contractors

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import events.LoginEvent as AuthEvent
import app.resources.BaseFragment
import core.R
import app.binding.FragmentContractorsSearchBinding
import app.viewmodel2.ErrorMessage
import app.viewmodel2.ViewEvent
import app.extras.fragmentParcelable as lazyFragmentParcelable
import app.insets.applyInsetsPadding
import app.network.NetworkState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import androidx.paging.PagedList
import pl.zenteno.android.gazetki.obsalix.domain.Status
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorWithFavourite
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchItemParams
import pl.zenteno.android.gazetki.obsalix.view.leaflets.by_contractor.ContractorActivity
import search.viewmodel.ContractorSearchViewModel

class ContractorsSearchResultFragment : BaseFragment<FragmentContractorsSearchBinding>() {

    override val inflater: (LayoutInflater, ViewGroup?) -> FragmentContractorsSearchBinding =
        { inflater, container -> FragmentContractorsSearchBinding.inflate(inflater, container, false) }
    /**
     * Reads the arguments under the same key that newInstance writes, so both strings must stay
     * identical.
     */
    private val searchParams: SearchItemParams by lazyFragmentParcelable("SEARCH_PARAMS")

    val viewModel: ContractorSearchViewModel by viewModel { parametersOf(searchParams) }

    /**
     * The launcher is registered as a field initializer because the Activity Result API requires
     * registration before the fragment reaches the CREATED state.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            // On API 33 and newer the typed getParcelableExtra overload is used. Older releases
            // fall back to the deprecated untyped call.
            val data: ContractorWithFavourite? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                (it.data)?.getParcelableExtra("RESULT_ID_CONTRACTOR", ContractorWithFavourite::class.java)

            } else {
                @Suppress("DEPRECATION")
                (it.data)?.getParcelableExtra("RESULT_ID_CONTRACTOR")
            }
            // Data is null when the result carries no intent or no contractor extra, and then the
            // adapter is left untouched.
            if (data != null) {
                (binding.storesRecycler.adapter as ContractorsSearchResultAdapter).updateContractorFavourite(data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The subscription spans the fragment's lifecycle rather than the view's, so onEvent may
        // run while no view exists. That is why the handler touches only the view model.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passes the search column-count resource to the view model before the view is inflated.
        viewModel.updateSelectedId(resources.getInteger(R.integer.column_count_search))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AuthEvent) {
        // Only a logged-in event clears the state. Events with isLoggedIn false are ignored.
        if (event.isLoggedIn) viewModel.clearState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before the observers below, because they cast and use the adapter installed
        // here.
        setupRecycler()
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { submitContractors(it) }
        viewModel.errorLiveData.observe(viewLifecycleOwner) { handleLoadStatus(it) }
        viewModel.contractorsLiveData.observe(viewLifecycleOwner) { submitPagingData(it) }
        viewModel.messageEvents.observe(viewLifecycleOwner) { showMessage(it) }
    }

    private fun setupRecycler() {
        binding.storesRecycler.apply {
            val ctx = context
            // The grid span comes from the column_count_papers resource, while the adapter
            // receives searchParams.requestedRowCount separately.
            val columnCount = resources.getInteger(R.integer.column_count_papers)

            layoutManager = GridLayoutManager(ctx, columnCount)
            adapter = ContractorsSearchResultAdapter(
                requireContext(),
                onDetailSelected = ::onStoreClick,
                onChangedFavouriteContractor = ::onChangedFavouriteContractor,
                columns = searchParams.requestedRowCount
            )

            // Bottom inset padding is added only when results are not limited to the first page.
            if (!searchParams.onlyFirstPage)
                applyInsetsPadding(padBottom = true)
        }
    }

    private fun setProgressVisible(visible: Boolean) {
        with(binding) {
            initialLoader.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    private fun onChangedFavouriteContractor(contractorWithFavourite: ContractorWithFavourite, favourite: Boolean) {
        viewModel.setFavourite(contractorWithFavourite, favourite)
    }

    private fun onStoreClick(store: ContractorWithFavourite) {
        resultLauncher.launch(ContractorActivity.createIntent(requireContext(), store))
    }

    private fun submitContractors(state: NetworkState) {
        (binding.storesRecycler.adapter as ContractorsSearchResultAdapter).updateNetworkState(state)
    }

    private fun handleLoadStatus(state: NetworkState) {
        // Any status other than RUNNING or SUCCESS leaves the loader visibility unchanged.
        when (state.status) {
            Status.RUNNING -> setProgressVisible(true)
            Status.SUCCESS -> setProgressVisible(false)
            else -> {
            }
        }
    }

    private fun submitPagingData(pagedList: PagedList<ContractorWithFavourite>) {
        (binding.storesRecycler.adapter as ContractorsSearchResultAdapter).submitList(pagedList)
    }

    private fun showMessage(message: ViewEvent) {
        // Only ErrorMessage events show a long toast. Every other ViewEvent is dropped.
        when (message) {
            is ErrorMessage -> Toast.makeText(context, message.message, Toast.LENGTH_LONG).show()
            else -> {}
        }
    }

    companion object {
        /**
         * Stores the parameters in the arguments Bundle, so they are restored with the fragment
         * after recreation.
         */
        fun newInstance(searchParams: SearchItemParams): ContractorsSearchResultFragment {
            return ContractorsSearchResultFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("SEARCH_PARAMS", searchParams)
                }
            }
        }
    }
}
