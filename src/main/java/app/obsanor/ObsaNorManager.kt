package app.obsanor

import api.ApiClient
import api.MessageApi
import logging.Logger
import pl.obsalix.rodo.RodoAppConnector
import pl.obsalix.rodo.dynamic.BoardData
import pl.obsalix.rodo.dynamic.DynamicMessageData
import pl.obsalix.rodo.dynamic.KeywordsData
import pl.obsalix.rodo.dynamic.pref.BoardPref
import ve.q_2
import ve.y_2
import ye.b_2
import java.util.concurrent.TimeUnit

/**
 * First access to the object runs init, which starts polling with no initial delay.
 */
object ObsaNorManager {
    private var pollingSubscription: b_2? = null
    private val boardListeners = mutableListOf<ObsaNorListener>()
    private val pendingListeners = mutableListOf<ObsaNorListener>()
    private lateinit var parentAppPackageName: String
    private lateinit var rodoClient: RodoAppConnector.RodoClient

    init {
        init()
    }

    fun saveBoard(boardData: BoardData) {
        BoardPref.k.r(boardData.c())
    }

    fun loadBoard(): BoardData? = BoardPref.k.n()?.c()

    /**
     * An error ends the RxJava stream, so polling is restarted here with the first request a full
     * interval away rather than immediately.
     */
    private fun doOnError(e: Throwable) {
        Logger.log("dynamic message error: $e")
        startPolling(DEFAULT_INTERVAL_FOR_POLL)
    }

    private fun doOnSuccess(dynamicMessageData: DynamicMessageData) {
        BoardPref.k.s(dynamicMessageData)
        notifyListeners(dynamicMessageData)
    }

    fun loadKeywords(): KeywordsData =
        BoardPref.k.o(rodoClient.defaultKeywordsData)

    private fun requestMessage(): y_2<DynamicMessageData> {
        return ApiClient.retrofit().create(MessageApi::class.java)
            .getMessage(
                rodoClient.segmentValue,
                "3.0.5",
                parentAppPackageName,
                "android",
                RodoAppConnector.getLocale()
            ).z(uf.a_2.c())
            .let { it.s(xe.a_2.a()) }
    }

    fun register(obsaNorListener: ObsaNorListener, parentAppPackageName: String, rodoClient: RodoAppConnector.RodoClient) {
        this.boardListeners.add(obsaNorListener)
        this.parentAppPackageName = parentAppPackageName
        this.rodoClient = rodoClient
    }

    /**
     * Listeners are told only when the board's c() value is greater than the stored m() value.
     */
    private fun notifyListeners(dynamicMessageData: DynamicMessageData) {
        val boardData = dynamicMessageData.c()
        if (boardData.c() > BoardPref.k.m()) {
            for (boardListener in boardListeners) {
                boardListener.update(boardData)
            }
        }
    }

    /**
     * The flag works inverted to its name. true moves parked listeners back to active and replays
     * the stored message to them. false parks every active listener so no updates reach them.
     */
    fun setPaused(paused: Boolean) {
        if (paused) {
            boardListeners.addAll(pendingListeners)
            pendingListeners.clear()
            BoardPref.k.n()?.also(::notifyListeners)
        } else {
            pendingListeners.addAll(boardListeners)
            boardListeners.clear()
        }
    }

    private fun startPolling(delayInSecs: Long) {
        // The first request fires after delayInSecs, then one request every interval. Each tick
        // issues one request.
        pollingSubscription = q_2.interval(delayInSecs, DEFAULT_INTERVAL_FOR_POLL, TimeUnit.SECONDS)
            .flatMapSingle { requestMessage() }
            .subscribeOn(uf.a_2.c())
            .observeOn(xe.a_2.a())
            .subscribe(::doOnSuccess, ::doOnError)
    }

    private const val DEFAULT_DELAY_FOR_POLL = 0L
    /**
     * 60 * 60 seconds, one hour between polls.
     */
    private const val DEFAULT_INTERVAL_FOR_POLL = 60 * 60L

    fun init() {
        startPolling(DEFAULT_DELAY_FOR_POLL)
    }
}
