package app.listing

import androidx.lifecycle.a0_2
import app.network.NetworkState
import app.repository.SearchRepository
import g2.g_2
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchItemParams
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchKind

abstract class BaseSearchDataSource(
        private val repository: SearchRepository,
        private val compositeDisposable: ye.a_2,
        private val searchParams: SearchItemParams,
        private val searchKind: SearchKind
) : g_2<Int, Any>() {

    override fun m(params: g_2.f_2<Int>, callback: g_2.a_2<Int, Any>) {
        // Running is posted before the request is subscribed, so it always comes before success or
        // failure.
        afterLoadState.n(NetworkState.running)

        compositeDisposable.b(repository.e(searchParams.key, searchKind, params.a, searchParams.contractorsId, searchParams.isFavourite)
                .x({
                    afterLoadState.n(NetworkState.success)

                    // Only the first non-null result is used, checked in this order. If none is
                    // present, the page is empty.
                    val foundObjects = when {
                        it.contractorsSearchResult != null -> it.contractorsSearchResult?.items
                        it.leafletsSearchResult != null -> it.leafletsSearchResult?.items
                        it.productsSearchResult != null -> it.productsSearchResult?.items
                        it.articlesSearchResult != null -> it.articlesSearchResult?.items
                        else -> emptyList()
                    }

                    // Keys are item offsets; a short page or a first-page-only search has no next page
                    val next: Int? = if (searchParams.onlyFirstPage || !(!foundObjects?.size!!.let { number -> number < params.b })) {
                        null
                    } else {
                        // For example, a request at offset 40 with params.b = 20 that returns 20
                        // items leads to offset 60.
                        params.a + foundObjects.size
                    }

                    // Success is posted before the callback, so observers see it even if mapping
                    // fails.
                    callback.a(mapItems(foundObjects?.toList()!!), next)
                },
                        { t -> afterLoadState.n(NetworkState.failed(t.message ?: "unknown error")) })
        )
    }

    override fun n(params: g_2.f_2<Int>, callback: g_2.a_2<Int, Any>) {

    }

    override fun o(params: g_2.e_2<Int>, callback: g_2.c_2<Int, Any>) {
        initialLoadState.n(NetworkState.running)

        // The first page always starts at offset 0, whatever key the caller had.
        compositeDisposable.b(
                repository.e(searchParams.key, searchKind, 0, searchParams.contractorsId, searchParams.isFavourite)
                        .x({
                            initialLoadState.n(NetworkState.success)

                            val foundObjects = when {
                                it.contractorsSearchResult != null -> it.contractorsSearchResult?.items
                                it.leafletsSearchResult != null -> it.leafletsSearchResult?.items
                                it.productsSearchResult != null -> it.productsSearchResult?.items
                                it.articlesSearchResult != null -> it.articlesSearchResult?.items
                                else -> emptyList()
                            }

                            // A full initial page continues at the offset equal to the requested size
                            callback.a(mapItems(foundObjects!!.toList()), null,
                                    if (searchParams.onlyFirstPage || !(!foundObjects.size.let { number -> number < params.a }))
                                        null
                                    else {
                                        // For example, params.a = 20 with 20 items returned makes
                                        // the next offset 20. With 15 returned, there is no next
                                        // page.
                                        params.a
                                    })

                        },
                                { t: Throwable -> initialLoadState.n(NetworkState.failed(t.message ?: "unknown error")) }))
    }

    abstract fun mapItems(items: List<Any>): List<Any>

    val initialLoadState = a0_2<NetworkState>()

    val afterLoadState = a0_2<NetworkState>()
}
