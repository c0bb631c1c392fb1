/*
 * Drives the search screen: it loads tag suggestions for a phrase, runs five count searches of
 * different kinds in parallel and records a chosen offer tag, then publishes the outcomes to two
 * LiveData streams. Suggestions go to suggestions, while loading, result, empty, tag-selected and
 * error events all go to searchState. Each public action hands a companion-object lambda to
 * runJob. Each lambda takes the model as a parameter and writes back through its private fields.
 * Search counts pass from Single.zip through buildCounts, which depends on the order in which
 * search() adds its Singles.
 */
package pl.zenteno.android.gazetki.obsalix.view.search

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlin.jvm.internal.Ref
import pl.zenteno.android.gazetki.obsalix.domain.entity.ErrorResponseParser
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferTag
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchKind
import retrofit2.HttpException
import rx.RxSchedulers
import rx.SchedulerProvider
import app.interactor.OfferTagUseCase
import app.interactor.SearchUseCase
import io.reactivex.Single
import app.viewmodel2.ErrorMessage
import app.viewmodel2.LoadingEvent
import app.viewmodel2.ScopedViewModel
import app.viewmodel2.ViewEvent
import io.reactivex.disposables.Disposable

class SearchViewModel(
    private val getSearchResultUseCase: SearchUseCase,
    private val tagsUseCase: OfferTagUseCase,
    private val schedulerProvider: SchedulerProvider
) : ScopedViewModel() {

    /**
     * One event stream is shared by searching, tag selection and the HTTP errors of all three
     * requests, so observers see only the most recent of these.
     */
    private val _searchState: MutableLiveData<ViewEvent> = MutableLiveData()
    private val _suggestions: MutableLiveData<List<OfferTag>> = MutableLiveData()

    /**
     * Requests suggestions for the empty phrase as soon as the model is created.
     */
    init {
        fetchSuggestions("")
    }

    val searchState: LiveData<ViewEvent>
        get() = _searchState
    val suggestions: LiveData<List<OfferTag>>
        get() = _suggestions

    fun fetchSuggestions(searchString: String) {
        // Only searchState gets the loading event, while the suggestion list itself arrives on
        // suggestions.
        _searchState.setValue(LoadingEvent)
        runJob { subscribeSuggestions(this, searchString) }
    }

    fun search(searchString: String) {
        // This order is the contract with buildCounts: index 0 is CONTRACTORS and index 4 is
        // ARTICLES, so reordering or inserting here without changing buildCounts mislabels the
        // counts.
        val list = arrayListOf<Single<Int>>().apply {
            add(getSearchResultUseCase.searchByKindAndText(SearchKind.CONTRACTORS, searchString))
            add(getSearchResultUseCase.searchByKindAndText(SearchKind.LEAFLETS, searchString))
            add(getSearchResultUseCase.searchByKindAndText(SearchKind.PRODUCTS, searchString))
            add(getSearchResultUseCase.searchByKindAndText(SearchKind.PRODUCTSINLEAFLETS, searchString))
            add(getSearchResultUseCase.searchByKindAndText(SearchKind.ARTICLES, searchString))
        }

        // This holder lets the zip combiner pass the built list to the success callback. It starts
        // as an empty list.
        val results = Ref.ObjectRef<ArrayList<SearchResultCounts>>().apply {
            element = arrayListOf()
        }

        runJob {
            searchAll(list, results, this, searchString)
        }
    }

    data class SearchResultCounts(
        val searchKind: SearchKind,
        val itemsCount: Int
    ) : Parcelable {

        /**
         * Writes the enum by name and then the count, and createFromParcel must read them back in
         * this same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(searchKind.name)
            dest.writeInt(itemsCount)
        }

        override fun describeContents(): Int {
            return 0
        }

        class SearchResultCountsCreator : Parcelable.Creator<SearchResultCounts> {
            override fun createFromParcel(parcel: Parcel): SearchResultCounts {
                // valueOf throws IllegalArgumentException for a name that is not in SearchKind,
                // and the !! throws if the string read is null.
                return SearchResultCounts(
                    SearchKind.valueOf(parcel.readString()!!),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<SearchResultCounts?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR = SearchResultCountsCreator()
        }
    }

    // Each value is the result count of the search at the same index in search()
    private fun buildCounts(values: Array<Any>): ArrayList<SearchResultCounts> {
        
        val resultList = arrayListOf<SearchResultCounts>()

        // Values arrive as Array<Any> from zip, so each one is cast to Int, and a non-Int throws
        // ClassCastException. Indexes past 4 match no branch and are ignored.
        values.forEachIndexed { index, any ->
            any as Int
            // Counts of zero or less are skipped. For zipped counts [3, 0, 0, 7, 0], the list
            // holds CONTRACTORS 3 and PRODUCTSINLEAFLETS 7.
            if (any > 0)
                when(index){
                    0 -> resultList.add(SearchResultCounts(SearchKind.CONTRACTORS, any))
                    1 -> resultList.add(SearchResultCounts(SearchKind.LEAFLETS, any))
                    2 -> resultList.add(SearchResultCounts(SearchKind.PRODUCTS, any))
                    3 -> resultList.add(SearchResultCounts(SearchKind.PRODUCTSINLEAFLETS, any))
                    4 -> resultList.add(SearchResultCounts(SearchKind.ARTICLES, any))
                }
        }

        return resultList
    }

    fun onOfferTagSelected(offerTag: OfferTag) {
        runJob { subscribeOfferTag(this, offerTag) }
    }

    class ResultsState(val searchString: String,
                       val itemsCount: List<SearchResultCounts>) : ViewEvent()

    class EmptyResultsState(val searchString: String) : ViewEvent()
    class OfferTagSelectedState(val offerTag: OfferTag): ViewEvent()

    companion object {
        /**
         * Saves the tag through addOfferTag on the provider's schedulers and, once that completes,
         * publishes OfferTagSelectedState.
         */
        private val subscribeOfferTag: (SearchViewModel, OfferTag) -> Disposable =
            { model, tag ->
                RxSchedulers.applyCompletableSchedulers(model.tagsUseCase.addOfferTag(tag), model.schedulerProvider)
                    .subscribe({
                        model._searchState.setValue(OfferTagSelectedState(tag))
                    }, {
                        e -> handleOfferTagError(model, e)
                    })
            }

        private val subscribeSuggestions: (SearchViewModel, String) -> Disposable =
            { model, searchString ->
                RxSchedulers.applySingleSchedulers(model.getSearchResultUseCase.searchByPhrase(searchString), model.schedulerProvider)
                    .subscribe({
                        model._suggestions.setValue(it)
                    }, {
                        e -> handleSuggestionsError(model, e)
                    })
            }

        private val searchAll: (ArrayList<Single<Int>>,
                                Ref.ObjectRef<ArrayList<SearchResultCounts>>,
                                SearchViewModel,
                                String) -> Disposable =
            { searchFunctions, results, model, searchString ->
                Single.zip(searchFunctions) {
                    results.element = model.buildCounts(it)
                }
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe({
                        // An empty list, meaning every count was zero, becomes EmptyResultsState.
                        // Otherwise ResultsState carries only the kinds that had hits.
                        model._searchState.setValue(
                            if (results.element.isEmpty()){
                                EmptyResultsState(searchString)
                            }
                            else {
                                ResultsState(searchString, results.element)
                            }
                        )
                    }, {
                        e -> handleSearchError(model, e)
                    })
            }

        /**
         * Only an HttpException becomes an ErrorMessage, with its text resource taken from the
         * parsed error response, and any other Throwable leaves searchState unchanged.
         */
        val handleOfferTagError: (SearchViewModel, Throwable) -> Unit = { model, e ->
            when(e){
                is HttpException -> {
                    model._searchState.setValue(ErrorMessage(ErrorResponseParser.getErrorApiResponse(e).messageRes))
                }
            }
        }

        val handleSuggestionsError: (SearchViewModel, Throwable) -> Unit = { model, e ->
            when(e){
                is HttpException -> {
                    model._searchState.setValue(ErrorMessage(ErrorResponseParser.getErrorApiResponse(e).messageRes))
                }
            }
        }

        /**
         * Reached when any of the five zipped searches fails, and it handles the error in the same
         * way as the two handlers above.
         */
        val handleSearchError: (SearchViewModel, Throwable) -> Unit = { model, e ->
            when(e){
                is HttpException -> {
                    model._searchState.setValue(ErrorMessage(ErrorResponseParser.getErrorApiResponse(e).messageRes))
                }
            }
        }
    }
}
