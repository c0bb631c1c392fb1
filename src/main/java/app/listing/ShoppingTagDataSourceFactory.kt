/*
 * Creates a ShoppingTagDataSource for phrase on each Paging request, sharing the repository and
 * CompositeDisposable, and posts it to sourceLiveData. Each new source restarts at offers because
 * its paging state is held per instance.
 */
package app.listing

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingListTagResult
import app.domain.ShoppingListRepository

class ShoppingTagDataSourceFactory(
    private val repository: ShoppingListRepository,
    private val compositeDisposable: io.reactivex.disposables.CompositeDisposable,
    private val phrase: String
) : DataSource.Factory<Int, ShoppingListTagResult>() {

    val sourceLiveData = MutableLiveData<ShoppingTagDataSource>()

    override fun create(): DataSource<Int, ShoppingListTagResult> {
        val source = ShoppingTagDataSource(repository, compositeDisposable, phrase)
        sourceLiveData.postValue(source)
        return source
    }
}
