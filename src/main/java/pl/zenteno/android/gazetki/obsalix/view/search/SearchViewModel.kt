package pl.zenteno.android.gazetki.obsalix.view.search

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.a0_2
import androidx.lifecycle.x_2
import kotlin.jvm.internal.Ref
import pl.zenteno.android.gazetki.obsalix.domain.entity.ErrorResponseParser
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferTag
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchKind
import retrofit2.HttpException
import scheduling.RxSchedulers
import scheduling.SchedulerProvider
import app.interactor.OfferTagUseCase
import app.interactor.SearchUseCase
import ve.y_2
import app.viewmodel2.ErrorMessage
import app.viewmodel2.LoadingEvent
import app.viewmodel2.ScopedViewModel
import app.viewmodel2.ViewEvent
import ye.b_2

class SearchViewModel(
    private val getSearchResultUseCase: SearchUseCase,
    private val tagsUseCase: OfferTagUseCase,
    private val schedulerProvider: SchedulerProvider
) : ScopedViewModel() {

    private val _searchState: a0_2<ViewEvent> = a0_2()
    private val _suggestions: a0_2<List<*>> = a0_2()

    init {
        // Suggestions for the empty phrase load as soon as the view model is created.
        fetchSuggestions("")
    }

    val searchState: x_2<ViewEvent>
        get() = _searchState
    val suggestions: x_2<List<*>>
        get() = _suggestions

    fun fetchSuggestions(searchString: String) {
        // Loading is posted to searchState even though the results of this call go to suggestions.
        _searchState.q(LoadingEvent)
        runJob { subscribeSuggestions(this, searchString) }
    }

    fun search(searchString: String) {
        // The order of these five requests fixes the indices that buildCounts maps back to kinds.
        // Reordering them here without changing buildCounts mislabels the counts.
        val list = arrayListOf<y_2<Int>>().apply {
            add(getSearchResultUseCase.searchByKindAndText(SearchKind.CONTRACTORS, searchString))
            add(getSearchResultUseCase.searchByKindAndText(SearchKind.LEAFLETS, searchString))
            add(getSearchResultUseCase.searchByKindAndText(SearchKind.PRODUCTS, searchString))
            add(getSearchResultUseCase.searchByKindAndText(SearchKind.PRODUCTSINLEAFLETS, searchString))
            add(getSearchResultUseCase.searchByKindAndText(SearchKind.ARTICLES, searchString))
        }

        // This holder is what the combining lambda writes into, so the success callback can read
        // the counts it built. It starts as an empty list.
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

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Field order must match createFromParcel: name first, then count. The kind travels by
            // enum name, so renaming a constant breaks reading parcels written before the rename.
            dest.writeString(searchKind.name)
            dest.writeInt(itemsCount)
        }

        override fun describeContents(): Int {
            return 0
        }

        class SearchResultCountsCreator : Parcelable.Creator<SearchResultCounts> {
            override fun createFromParcel(parcel: Parcel): SearchResultCounts {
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
            /**
             * Android looks up a static CREATOR field; JvmField exposes it as one instead of a
             * getter.
             */
            @JvmField
            val CREATOR = SearchResultCountsCreator()
        }
    }

    // Each value is the result count of the search at the same index in search()
    private fun buildCounts(values: Array<Any>): ArrayList<SearchResultCounts> {
        
        val resultList = arrayListOf<SearchResultCounts>()

        values.forEachIndexed { index, any ->
            any as Int
            // Kinds with zero results are left out, so a search where every kind returns zero
            // gives an empty list and EmptyResultsState.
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
        private val subscribeOfferTag: (SearchViewModel, OfferTag) -> b_2 =
            { model, tag ->
                RxSchedulers.applyCompletableSchedulers(model.tagsUseCase.addOfferTag(tag), model.schedulerProvider)
                    .z({
                        model._searchState.q(OfferTagSelectedState(tag))
                    }, {
                        e -> handleOfferTagError(model, e)
                    })
            }

        /**
         * Suggestions go to their own stream; only their errors reach searchState.
         */
        private val subscribeSuggestions: (SearchViewModel, String) -> b_2 =
            { model, searchString ->
                RxSchedulers.applySingleSchedulers(model.getSearchResultUseCase.searchByPhrase(searchString), model.schedulerProvider)
                    .x({
                        model._suggestions.q(it)
                    }, {
                        e -> handleSuggestionsError(model, e)
                    })
            }

        private val searchAll: (ArrayList<y_2<Int>>,
                                Ref.ObjectRef<ArrayList<SearchResultCounts>>,
                                SearchViewModel,
                                String) -> b_2 =
            { searchFunctions, results, model, searchString ->
                y_2.C(searchFunctions) {
                    results.element = model.buildCounts(it)
                }
                    .z(uf.a_2.c())
                    .s(xe.a_2.a())
                    .x({
                        model._searchState.q(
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
         * Only HTTP errors produce a message; any other failure emits nothing on searchState.
         */
        val handleOfferTagError: (SearchViewModel, Throwable) -> Unit = { model, e ->
            when(e){
                is HttpException -> {
                    model._searchState.q(ErrorMessage(ErrorResponseParser.getErrorApiResponse(e).messageRes))
                }
            }
        }

        val handleSuggestionsError: (SearchViewModel, Throwable) -> Unit = { model, e ->
            when(e){
                is HttpException -> {
                    model._searchState.q(ErrorMessage(ErrorResponseParser.getErrorApiResponse(e).messageRes))
                }
            }
        }

        /**
         * As with tags and suggestions, a failure that is not an HttpException is dropped without
         * an event.
         */
        val handleSearchError: (SearchViewModel, Throwable) -> Unit = { model, e ->
            when(e){
                is HttpException -> {
                    model._searchState.q(ErrorMessage(ErrorResponseParser.getErrorApiResponse(e).messageRes))
                }
            }
        }
    }
}
