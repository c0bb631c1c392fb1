/*
 * Pages search results for phrase through offers first and leaflets after, opening each section
 * with a title-only ShoppingListTagResult header. Keys are item offsets: loadInitial fetches
 * offers from 0 and returns their count as the next key. loadAfter chooses type and offset from
 * the key, and deliverResults then adds headers and either picks the next key or ends the list.
 * currentType, pageOffset and leafletTagAdded persist between loads, so only a new source starts
 * again with offers.
 */
package app.listing

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import app.network.NetworkState
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingListTagResult
import pl.zenteno.android.gazetki.obsalix.domain.repository.TypeOfTagResults
import app.domain.ShoppingListRepository

class ShoppingTagDataSource(
    private val repository: ShoppingListRepository, private val compositeDisposable: io.reactivex.disposables.CompositeDisposable,
    private val phrase: String
) : PageKeyedDataSource<Int, ShoppingListTagResult>() {
    private var currentType: String = TypeOfTagResults.OFFER_TYPE.type
    private var pageOffset = 0
    /**
     * Ensures the leaflet header is inserted just once per source.
     */
    private var leafletTagAdded = false


    /**
     * Every loadAfter reports here, offer appends included; offerLoadState covers only the initial
     * load.
     */
    val leafletLoadState = MutableLiveData<NetworkState>()
    val offerLoadState = MutableLiveData<NetworkState>()

    override fun loadAfter(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, ShoppingListTagResult>) {
        // Keys below 10 come from a short initial offer page or from the switch to leaflets, which
        // passes 0. For example, an initial page of 7 offers gives key 7, so leaflets load from
        // offset 0.
        if (params.key < 10) { //leaflets
            pageOffset = 0
            currentType = TypeOfTagResults.LEAFLET_TYPE.type
        } else {
            pageOffset = params.key
        }
        leafletLoadState.postValue(NetworkState.running)
        compositeDisposable.add(
            repository.searchProducts(currentType, phrase, pageOffset)
                .subscribe({ list ->
                    leafletLoadState.postValue(NetworkState.success)
                    deliverResults(list, params, callback)
                },
                    { error ->
                        leafletLoadState.postValue(NetworkState.failed(error.message ?: "unknown error"))
                    }
                )
        )
    }

    override fun loadBefore(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, ShoppingListTagResult>) {
    }

    override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<Int>, callback: PageKeyedDataSource.LoadInitialCallback<Int, ShoppingListTagResult>) {
        offerLoadState.postValue(NetworkState.running)
        compositeDisposable.add(
            repository.searchProducts(TypeOfTagResults.OFFER_TYPE.type, phrase, 0)
                .subscribe({ list ->
                    val dataSize = list.size
                    offerLoadState.postValue(NetworkState.success)
                    val initialListWithOfferTag = list.toMutableList()
                    // dataSize excludes this header, so the next key counts fetched offers only.
                    initialListWithOfferTag.add(0, ShoppingListTagResult(null, null, title = TypeOfTagResults.OFFER_TYPE.type))
                    callback.onResult(initialListWithOfferTag, null, dataSize)
                }, { error ->
                    offerLoadState.postValue(NetworkState.failed(error.message ?: "unknown error"))
                })
        )
    }

    // Offers are paged first; once they run out, paging switches to leaflets starting at key 0
    fun deliverResults(list: List<ShoppingListTagResult>, params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, ShoppingListTagResult>) {
        val listToAdd = list.toMutableList()
        if (currentType == TypeOfTagResults.LEAFLET_TYPE.type && !leafletTagAdded) {
            listToAdd.add(0, ShoppingListTagResult(null, null, title = TypeOfTagResults.LEAFLET_TYPE.type))
            leafletTagAdded = true
        }
        // Uses list, not listToAdd, so headers never shift offsets: key 10 plus 10 items gives 20.
        val newKey: Int? = params.key + list.size
        when {
            // A leaflet page that is empty or not a multiple of 10 long ends the list.
            currentType == TypeOfTagResults.LEAFLET_TYPE.type && (list.isEmpty() || list.size % 10 != 0) -> {
                callback.onResult(listToAdd, null)
            }
            // A short offer page, e.g. 5 items, switches to leaflets with the header after those
            // items and next key 0. An empty page is a multiple of 10, so it reaches the next
            // case, where the header goes first.
            currentType == TypeOfTagResults.OFFER_TYPE.type && (list.size % 10 != 0) -> {
                currentType = TypeOfTagResults.LEAFLET_TYPE.type
                if (!leafletTagAdded) {
                    listToAdd.add(list.size, ShoppingListTagResult(null, null, title = TypeOfTagResults.LEAFLET_TYPE.type))
                    leafletTagAdded = true
                }
                callback.onResult(listToAdd, 0)
            }
            currentType == TypeOfTagResults.OFFER_TYPE.type && list.isEmpty() -> {
                currentType = TypeOfTagResults.LEAFLET_TYPE.type
                if (!leafletTagAdded) {
                    listToAdd.add(0, ShoppingListTagResult(null, null, title = TypeOfTagResults.LEAFLET_TYPE.type))
                    leafletTagAdded = true
                }
                callback.onResult(listToAdd, 0)
            }
            else -> {
                callback.onResult(listToAdd, newKey)
            }
        }
    }
}
