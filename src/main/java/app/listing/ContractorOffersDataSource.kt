package app.listing

import androidx.lifecycle.MutableLiveData
import g2.g_2
import app.network.NetworkState
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorOfferType
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingListTagResult
import repositories.ContractorRepository

class ContractorOffersDataSource(
    private val repository: ContractorRepository,
    private val contractorOfferType: ContractorOfferType,
    private val contractorId: Int?,
    private val compositeDisposable: ye.a_2,
    private val pageSize: Int,
    private val logoImageClass: String
) : g_2<Int, ShoppingListTagResult>() {

    val appendLoadState = MutableLiveData<NetworkState>()
    val initialLoadState = MutableLiveData<NetworkState>()

    override fun m(params: g_2.f_2<Int>, callback: g_2.a_2<Int, ShoppingListTagResult>) {
        appendLoadState.n(NetworkState.running)
        compositeDisposable.b(
            repository.getOffers(contractorOfferType, contractorId, params.a, pageSize, logoImageClass)
                .x({ list ->
                    appendLoadState.n(NetworkState.success)
                    // Keys here are 1-based page numbers, not offsets. With pageSize 20, page 3
                    // returning 20 items gives key 4, and 12 items gives null, which ends paging.
                    callback.a(list, if (list.size < pageSize) null else params.a + 1)
                },
                    { error ->
                        appendLoadState.n(NetworkState.failed((error.message ?: "unknown error")))
                    }
                )
        )
    }

    override fun n(params: g_2.f_2<Int>, callback: g_2.a_2<Int, ShoppingListTagResult>) {
    }

    override fun o(params: g_2.e_2<Int>, callback: g_2.c_2<Int, ShoppingListTagResult>) {
        // The initial load always fetches page 1, so the next key is 2 only when that page is
        // full. On error nothing is delivered, and only the state records it.
        initialLoadState.n(NetworkState.running)
        compositeDisposable.b(
            repository.getOffers(contractorOfferType, contractorId, 1, pageSize, logoImageClass)
                .x({ list ->
                    initialLoadState.n(NetworkState.success)
                    callback.a(list, null, if (list.size < pageSize) null else 2)
                }, { error ->
                    initialLoadState.n(NetworkState.failed(error.message ?: "unknown error"))
                })
        )
    }
}
