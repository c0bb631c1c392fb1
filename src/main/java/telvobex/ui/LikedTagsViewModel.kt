/*
 * Backs a liked-tags screen. Each public action starts one RxJava Completable or Single from
 * OfferTagUseCase or TagSearchUseCase, applies the scheduler transformer, and returns the
 * Disposable to runJob. Results reach the UI only through LiveData: initialTags comes straight
 * from the use case, tagResults is filled by searches, and errorEvent carries messages parsed from
 * HTTP failures. Construction itself starts the first request.
 */
package telvobex.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import pl.zenteno.android.gazetki.obsalix.domain.entity.ErrorResponseParser
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferTag

import retrofit2.HttpException

import rx.SchedulerProvider
import rx.applyCompletable
import rx.applySingle

import app.interactor.OfferTagUseCase
import app.interactor.TagSearchUseCase

import app.viewmodel2.ErrorMessage
import app.viewmodel2.ScopedViewModel
import app.viewmodel2.SingleLiveEvent

import io.reactivex.disposables.Disposable

class LikedTagsViewModel(
    getTagsUseCase: OfferTagUseCase,
    searchTagsUseCase: TagSearchUseCase,
    private val schedulerProvider: SchedulerProvider
) : ScopedViewModel() {

    private val tagsUseCase: OfferTagUseCase = getTagsUseCase

    private val searchUseCase: TagSearchUseCase = searchTagsUseCase

    /**
     * The cast is unchecked. If getTags() returns something other than a LiveData, construction
     * fails here, while a wrong element type only shows up when observers read items.
     */
    @Suppress("UNCHECKED_CAST")
    val initialTags = getTagsUseCase.getTags() as LiveData<List<OfferTag>>

    /**
     * Written only by the error handlers below and exposed read-only as errorEvent.
     */
    private val _errorEvent = SingleLiveEvent<ErrorMessage>()

    val errorEvent: LiveData<ErrorMessage>
        get() = _errorEvent

    /**
     * Only a successful search writes this, so a failed search leaves the previous results in
     * place.
     */
    private val _tagResults: MutableLiveData<List<OfferTag>> = MutableLiveData()

    val tagResults: LiveData<List<OfferTag>>
        get() = _tagResults

    /**
     * Runs after the property initializers above, so both LiveData fields exist before the first
     * request can finish.
     */
    init {
        loadInitialTags()
    }

    fun loadTagsByTitle(title: String) {
        runJob {
            requestTagsByTitle(title)
        }
    }

    fun likeTag(item: OfferTag) {
        runJob { saveLikedTag(item) }
    }

    /**
     * Unlike likeTag, this mutates the caller's instance and sends that same object with
     * isLikedTag false.
     */
    fun unlikeTag(offerTag: OfferTag, position: Int) {
        offerTag.isLikedTag = false
        runJob { removeLikedTag(offerTag) }
    }

    override fun refresh() {
       loadInitialTags()
    }

    fun searchTags(newQuery: String) {
        runJob { requestSearch(newQuery) }
    }

    fun loadInitialTags() {
        runJob { requestInitialTags() }
    }

    /**
     * Sends a copy flagged as liked, so the caller's item keeps its own flag. The success callback
     * is empty.
     */
    private fun saveLikedTag(tag: OfferTag): Disposable {
        return tagsUseCase.addOfferTag(tag.copy(isLikedTag = true))
            .applyCompletable(schedulerProvider)
            .subscribe({
            }, this::handleLikeError)
    }

    /**
     * Only an HttpException yields an ErrorMessage, built from the parsed response's messageRes.
     * Any other Throwable is dropped without an event, and the other handlers follow the same
     * rule.
     */
    private fun handleLikeError(e: Throwable) {
        if (e is HttpException) {
            val errorResponse = ErrorResponseParser.getErrorApiResponse(e)
            val errorMessage = ErrorMessage(errorResponse.messageRes)
            _errorEvent.value = errorMessage
        }
    }

    private fun requestTagsByTitle(title: String): Disposable {
        return tagsUseCase.addTag(title)
            .applyCompletable(schedulerProvider)
            .subscribe({
            }, this::handleTitleError)
    }

    private fun handleTitleError(e: Throwable) {
        if (e is HttpException) {
            val errorResponse = ErrorResponseParser.getErrorApiResponse(e)
            val errorMessage = ErrorMessage(errorResponse.messageRes)
            _errorEvent.value = errorMessage
        }
    }

    /**
     * Makes the same addOfferTag call as liking, so the isLikedTag value set in unlikeTag is all
     * that separates the two requests.
     */
    private fun removeLikedTag(tag: OfferTag): Disposable {
        return tagsUseCase.addOfferTag(tag)
            .applyCompletable(schedulerProvider)
            .subscribe({
            }, this::handleUnlikeError)
    }

    private fun handleUnlikeError(e: Throwable) {
        if (e is HttpException) {
            val errorResponse = ErrorResponseParser.getErrorApiResponse(e)
            val errorMessage = ErrorMessage(errorResponse.messageRes)
            _errorEvent.value = errorMessage
        }
    }

    /**
     * The emitted value is cast unchecked, so element types are not verified here.
     */
    private fun requestSearch(query: String): Disposable {
        return searchUseCase.searchTags(query)
            .applySingle(schedulerProvider)
            .subscribe({ result ->
                @Suppress("UNCHECKED_CAST")
                _tagResults.value = result as List<OfferTag>
            }, this::handleSearchError)

    }

    private fun handleSearchError(e: Throwable) {
        if (e is HttpException) {
            val errorResponse = ErrorResponseParser.getErrorApiResponse(e)
            val errorMessage = ErrorMessage(errorResponse.messageRes)
            _errorEvent.value = errorMessage
        }
    }


    /**
     * Loads the liked tags from the server into the local store through the use case. Both init
     * and refresh call this.
     */
    private fun requestInitialTags() =
        tagsUseCase.clearTags().applyCompletable(schedulerProvider).subscribe({

        }, this::handleInitialError)


    private fun handleInitialError(e: Throwable) {
        if (e is HttpException) {
            val errorResponse = ErrorResponseParser.getErrorApiResponse(e)
            val errorMessage = ErrorMessage(errorResponse.messageRes)
            _errorEvent.value = errorMessage
        }
    }



}
