package pl.zenteno.android.gazetki.obsalix.view.main

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.view.isVisible

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import pl.zenteno.android.gazetki.obsalix.BaseActivity
import pl.zenteno.android.gazetki.obsalix.R
import app.binding.DeeplinkLeafletViewerBinding
import pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.LeafletViewerActivity
import pl.zenteno.android.gazetki.obsalix.view.leaflets.by_contractor.ContractorActivity

import app.viewmodel2.ContractorState
import viewmodel.ErrorState
import viewmodel.Loading as LoadingState

import app.extras.extraInt as lazyExtraInt
import app.extras.extraSerializable as lazyExtraSerializable
import app.extras.showCustomToast

import viewmodel.LeafletLoaderViewModel

/**
 * Waits for the leaflet named by a deep link, showing progress meanwhile, then hands over to the
 * viewer or contractor screen.
 */
class DeepLinkToLeafletViewerActivity : BaseActivity() {

    private lateinit var binding: DeeplinkLeafletViewerBinding
    /**
     * The view model is first accessed in onCreate, so leafletId is read from the intent extras at
     * that point.
     */
    private val viewModel: LeafletLoaderViewModel by viewModel {
        parametersOf(leafletId, resources.configuration.orientation)
    }

    private val leafletId by lazyExtraInt("LEAFLET_ID")
    private val pageNumber by lazyExtraInt("PAGE_NUMBER")
    private val openLeafletType by lazyExtraSerializable<Companion.OpenLeafletType>("OPEN_LEAFLET_TYPE")

    companion object {
        // pageNumber defaults to 1 and the type to NONE, which is what a link without a '#'
        // fragment gets.
        fun createIntent(
            context: Context,
            leafletId: Int,
            pageNumber: Int = 1,
            openLeafletType: OpenLeafletType = OpenLeafletType.NONE
        ): Intent = Intent(context, DeepLinkToLeafletViewerActivity::class.java)
                .putExtra("LEAFLET_ID", leafletId)
                .putExtra("PAGE_NUMBER", pageNumber)
                .putExtra("OPEN_LEAFLET_TYPE", openLeafletType)

        enum class OpenLeafletType {
            PAGES, GEO, INFO, NONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A link opened straight here (no DeepLinkDispatch delegate is generated in this build) goes
        // through its @DeepLink handler with what the delegate hands it: the link and its query values.
        intent.data?.takeIf { !intent.hasExtra("LEAFLET_ID") }?.let { link ->
            val params = Bundle().apply { putString(com.airbnb.deeplinkdispatch.DeepLink.URI, link.toString()) }
            link.queryParameterNames.forEach { params.putString(it, link.getQueryParameter(it)) }
            startActivity(DeepLinkIntents.intentForLeaflet(this, params))
            return finish()
        }
        binding = DeeplinkLeafletViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel.state.observe(this) { handleViewState(it) }
    }

    private fun handleViewState(state: ContractorState) {
        when(state) {
            is LoadingState -> setLoadingVisible()
            is LeafletLoaderViewModel.LeafletLoaded -> openLeaflet(state)
            is ErrorState -> {
                // On error the user lands on the main screen with a toast. This screen closes so
                // Back does not return to it.
                startActivity(MainActivity.createIntent(this, false, 0))
                showErrorToast()
                finish()
            }
            else -> {}
        }
    }

    private fun setLoadingVisible(isLoading: Boolean = true) {
        binding.progressBar.isVisible = isLoading
    }

    private fun openLeaflet(state: LeafletLoaderViewModel.LeafletLoaded) {
        // An archived leaflet always goes to its contractor's archive list, whatever type the link
        // asked for.
        val intent = if(state.leaflet.isArchived){
            ContractorActivity.createIntent(this,
                state.leaflet.contractor, isFromDeeplink = true)
        } else {
            when(openLeafletType) {
                Companion.OpenLeafletType.NONE -> {
                    // Only the NONE type checks the page against the page count. The other types
                    // pass pageNumber on unchanged.
                    if (pageNumber <= state.leaflet.pages.size) {
                        LeafletViewerActivity.createIntent(this, leafletId, null, pageNumber, Companion.OpenLeafletType.NONE)
                    } else {
                        // If there is no page like this, open first page
                        LeafletViewerActivity.createIntent(this, leafletId, null, 1, Companion.OpenLeafletType.NONE)
                    }
                }
                else -> LeafletViewerActivity.createIntent(this, leafletId, null, pageNumber, openLeafletType)
            }
        }

        startActivity(intent)
    }

    private fun showErrorToast() {
        val text = getString(R.string.error_default_toast)
        showCustomToast(message = text)
    }

}
