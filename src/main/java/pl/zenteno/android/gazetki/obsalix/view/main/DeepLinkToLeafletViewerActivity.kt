/*
 * Entry activity for leaflet deep links, with two paths. Started with a raw hbgazetki link and no
 * LEAFLET_ID extra, it matches the link to a DeepLinkIntents handler itself, starts the Intent
 * that handler returns and finishes. Started through createIntent, it reads the leaflet id, page
 * and open mode from extras. It then lets LeafletLoaderViewModel load the leaflet while a progress
 * bar shows, and forwards to the contractor screen for archived leaflets or to
 * LeafletViewerActivity otherwise. On an error state it goes back to MainActivity with a toast.
 */
package pl.zenteno.android.gazetki.obsalix.view.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.core.view.isVisible

import com.airbnb.deeplinkdispatch.DeepLink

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

class DeepLinkToLeafletViewerActivity : BaseActivity() {

    private lateinit var binding: DeeplinkLeafletViewerBinding
    /**
     * Created on first access with the leaflet id and the current orientation. Only the extras
     * path touches it, so a raw link never starts a load.
     */
    private val viewModel: LeafletLoaderViewModel by viewModel {
        parametersOf(leafletId, resources.configuration.orientation)
    }

    /**
     * Read lazily from the launching intent's extras, under the same keys that createIntent
     * writes.
     */
    private val leafletId by lazyExtraInt("LEAFLET_ID")
    private val pageNumber by lazyExtraInt("PAGE_NUMBER")
    private val openLeafletType by lazyExtraSerializable<Companion.OpenLeafletType>("OPEN_LEAFLET_TYPE")

    companion object {
        // Every call writes all three extras, so an intent built here always skips the
        // link-dispatch path in onCreate.
        fun createIntent(
            context: Context,
            leafletId: Int,
            pageNumber: Int = 1,
            openLeafletType: OpenLeafletType = OpenLeafletType.NONE
        ): Intent = Intent(context, DeepLinkToLeafletViewerActivity::class.java)
                .putExtra("LEAFLET_ID", leafletId)
                .putExtra("PAGE_NUMBER", pageNumber)
                .putExtra("OPEN_LEAFLET_TYPE", openLeafletType)

        /** The @DeepLink templates of DeepLinkIntents and their handlers. */
        private val deepLinks: List<Pair<String, (Context, Bundle) -> Intent>> = listOf(
            "hbgazetki://gazetki/geo/{DEEP_LINK_LEAFLET}" to DeepLinkIntents::intentForLeaflet,
            "hbgazetki://gazetki/{DEEP_LINK_LIS_GAZETEK}" to DeepLinkIntents::intentForLeafletsPage,
            "hbgazetki://gazetki/gazetkiwpoblizu/{DEEP_LINK_GAZETKI_W_POBLIZU}" to DeepLinkIntents::intentForShopsPage,
            "hbgazetki://gazetki/shop/{DEEP_LINK_PRODUCT_OR_SHOP}" to DeepLinkIntents::intentForShop,
            "hbgazetki://gazetki/" to DeepLinkIntents::intentForMainPage,
            "hbgazetki://gazetki/calendar/" to DeepLinkIntents::intentForCalendar,
            "hbgazetki://gazetki/contact/" to DeepLinkIntents::intentForContactForm
        )

        // An enum is Serializable, so it can travel as an Intent extra; NONE is the only mode
        // whose page is checked against the leaflet's page count.
        enum class OpenLeafletType {
            PAGES, GEO, INFO, NONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A link opened straight here goes through the @DeepLink handler of DeepLinkIntents it matches.
        intent.data?.takeIf { !intent.hasExtra("LEAFLET_ID") }?.let { link ->
            intentForLink(link)?.let { startActivity(it) }
            // finish returns Unit, so this line ends onCreate: no layout is set and the view model
            // is never created. A link that matches no template starts nothing but still finishes.
            return finish()
        }
        binding = DeeplinkLeafletViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // From here on, state changes drive all navigation out of this activity.
        viewModel.state.observe(this) { handleViewState(it) }
    }

    /**
     * The handler whose template the link matches (literal segments before {parameters}), called
     * with the link, its path parameters and query values, as DeepLinkDispatch's generated delegate
     * would (the build runs no annotation processor; DeepLink is not kept at run time).
     */
    private fun intentForLink(link: Uri): Intent? = deepLinks.map { (template, handler) -> Uri.parse(template) to handler }
        .filter { (t, _) ->
            t.scheme == link.scheme && t.host == link.host && t.pathSegments.size == link.pathSegments.size &&
                t.pathSegments.zip(link.pathSegments).all { (a, b) -> a.startsWith("{") || a == b }
        }
        .minByOrNull { (t, _) -> t.pathSegments.count { it.startsWith("{") } }
        ?.let { (t, handler) ->
            val params = Bundle().apply { putString(DeepLink.URI, link.toString()) }
            t.pathSegments.zip(link.pathSegments).filter { it.first.startsWith("{") }
                .forEach { (name, value) -> params.putString(name.trim('{', '}'), value) }
            // Query values are added after path values, so a query key equal to a placeholder name
            // overwrites it; keys such as leaflet, pageNumber, category and shop reach the
            // handlers this way.
            link.queryParameterNames.forEach { params.putString(it, link.getQueryParameter(it)) }
            handler(this, params)
        }

    private fun handleViewState(state: ContractorState) {
        when(state) {
            is LoadingState -> setLoadingVisible()
            is LeafletLoaderViewModel.LeafletLoaded -> openLeaflet(state)
            is ErrorState -> {
                // Errors return to the main screen and close this activity so it is not left
                // behind.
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
        // Archived leaflets never reach the viewer, and their open mode and page are ignored.
        val intent = if(state.leaflet.isArchived){
            ContractorActivity.createIntent(this,
                state.leaflet.contractor, isFromDeeplink = true)
        } else {
            when(openLeafletType) {
                Companion.OpenLeafletType.NONE -> {
                    // For example, pageNumber 12 on an 8-page leaflet opens page 1; the other
                    // modes pass pageNumber through without this check.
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
