package app.interactor

import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import app.listing.Listing
import app.listing.ShoppingTagDataSourceFactory
import app.repository.ShoppingListRepository
import g2.b
import java.util.HashMap

class PhraseSearchUseCase(
    private val shoppingRepository: ShoppingListRepository
) {

    fun getRecentPhrases(): ve.y_2<*> {
        return shoppingRepository.getRecentPhrases()
    }

    fun observePhrases(): LiveData<*> {
        return shoppingRepository.observePhrases()
    }

    fun clearSearchHistory(): ve.a_2 {
        return shoppingRepository.clearSearchHistory()
    }

    /**
     * The map is forwarded as given; no keys are checked here.
     */
    fun saveParams(map: HashMap<String, Any>): ve.a_2 {
        return shoppingRepository.saveParams(map)
    }

    /**
     * The phrase is fixed for this listing; a new phrase needs a new listing.
     */
    fun createPhrasePaging(
        disposables: ye.a_2,
        phrase: String
    ): Listing {

        val shoppingTagDataSourceFactory =
            ShoppingTagDataSourceFactory(shoppingRepository, disposables, phrase)

        // Smaller than the other listings: 10, 10 and 5.
        val config = g2.i_2.e_2.a_2()
            .b(false)
            .d(10)
            .c(10)
            .e(5)
            .a()

        val livePagedList = shoppingTagDataSourceFactory.b(config)

        // initialState follows offerLoadState and networkState follows leafletLoadState of the
        // latest source.
        val initialState =
            shoppingTagDataSourceFactory.getSourceLiveData().switchMap { it.offerLoadState }

        val networkState =
            shoppingTagDataSourceFactory.getSourceLiveData().switchMap { it.leafletLoadState }

        return Listing(
            pagedList = livePagedList,
            networkState = networkState,
            initialState = initialState
        )

    }

}
