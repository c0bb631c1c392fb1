package app.listing

import androidx.lifecycle.MutableLiveData
import g2.d_2
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingListTagResult
import repositories.SearchRepository2

class ShoppingTagDataSourceFactory(
    private val repository: SearchRepository2,
    private val compositeDisposable: ye.a_2,
    private val phrase: String
) : d_2.a_2<Int, ShoppingListTagResult>() {

    val sourceLiveData = MutableLiveData<ShoppingTagDataSource>()

    /**
     * Each call builds a new source for the same phrase and publishes it on sourceLiveData, so its
     * load states stay observable.
     */
    override fun a(): d_2<Int, ShoppingListTagResult> {
        val source = ShoppingTagDataSource(repository, compositeDisposable, phrase)
        sourceLiveData.n(source)
        return source
    }
}
