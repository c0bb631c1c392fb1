/*
 * Polls a message endpoint on a fixed schedule, stores each reply through BoardPref and passes the
 * derived BoardData to active listeners. Listeners hear about it only when its version is newer
 * than the accepted one. register must run before any request or loadKeywords, because it sets the
 * lateinit package name and client they read. setReady moves listeners between the active and
 * parked lists. saveBoard marks a version as accepted, which stops further notifications for that
 * version.
 */
package app.obsanor

import api.ApiClient
import api.MessageApi
import app.logging.AppLog as Logger
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import pl.obsalix.rodo.RodoAppConnector
import pl.obsalix.rodo.dynamic.BoardData
import pl.obsalix.rodo.dynamic.DynamicMessageData
import pl.obsalix.rodo.dynamic.KeywordsData
import pl.obsalix.rodo.dynamic.pref.BoardPref
import java.util.concurrent.TimeUnit

/**
 * The first register call runs init, which starts polling with no initial delay.
 */
object ObsaNorManager {
    private var pollingSubscription: Disposable? = null
    private val boardListeners = mutableListOf<ObsaNorListener>()
    /**
     * Listeners parked by setReady(false); they get no updates until setReady(true).
     */
    private val pendingListeners = mutableListOf<ObsaNorListener>()
    private lateinit var parentAppPackageName: String
    private lateinit var rodoClient: RodoAppConnector.RodoClient

    fun saveBoard(boardData: BoardData) {
        BoardPref.setBoardDataAcceptedId(boardData.version)
    }

    fun loadBoard(): BoardData? = BoardPref.getDynamicMessageDataCopy()?.toBoardData()

    /**
     * An error ends the interval stream, so polling restarts here. It waits one full interval
     * before the first request instead of polling again at once.
     */
    private fun doOnError(e: Throwable) {
        Logger.log("dynamic message error: $e")
        startPolling(DEFAULT_INTERVAL_FOR_POLL)
    }

    private fun doOnSuccess(dynamicMessageData: DynamicMessageData) {
        BoardPref.saveDynamicMessageData(dynamicMessageData)
        notifyListeners(dynamicMessageData)
    }

    fun loadKeywords(): KeywordsData =
        BoardPref.getKeywordsDataOrDefault(rodoClient.defaultKeywordsData)

    /**
     * Each tick reads the current segmentValue and locale, so a change to either applies from the
     * next request on.
     */
    private fun requestMessage(): Single<DynamicMessageData> {
        return ApiClient.retrofit().create(MessageApi::class.java)
            .getMessage(
                rodoClient.segmentValue,
                "3.0.5",
                parentAppPackageName,
                "android",
                RodoAppConnector.getLocale()
            ).subscribeOn(Schedulers.io())
            .let { it.observeOn(AndroidSchedulers.mainThread()) }
    }

    /**
     * Each call appends, so a listener registered twice is notified twice. Later calls overwrite
     * the package name and client for all future requests. Polling starts only on the first call,
     * because init sets pollingSubscription.
     */
    fun register(obsaNorListener: ObsaNorListener, parentAppPackageName: String, rodoClient: RodoAppConnector.RodoClient) {
        this.boardListeners.add(obsaNorListener)
        this.parentAppPackageName = parentAppPackageName
        this.rodoClient = rodoClient
        if (pollingSubscription == null) init()
    }

    private fun notifyListeners(dynamicMessageData: DynamicMessageData) {
        val boardData = dynamicMessageData.toBoardData()
        // If the stored accepted id is 4, version 5 notifies. After saveBoard records version 5,
        // the same message no longer notifies.
        if (boardData.version > BoardPref.getBoardDataAcceptedId()) {
            for (boardListener in boardListeners) {
                boardListener.update(boardData)
            }
        }
    }

    /**
     * true moves parked listeners back to active and replays the stored message to them. false
     * parks every active listener so no updates reach them.
     */
    fun setReady(ready: Boolean) {
        if (ready) {
            boardListeners.addAll(pendingListeners)
            pendingListeners.clear()
            BoardPref.getDynamicMessageDataCopy()?.also(::notifyListeners)
        } else {
            pendingListeners.addAll(boardListeners)
            boardListeners.clear()
        }
    }

    private fun startPolling(delayInSecs: Long) {
        // The first tick fires after delayInSecs, and each later tick fires
        // DEFAULT_INTERVAL_FOR_POLL seconds after that.
        pollingSubscription = Observable.interval(delayInSecs, DEFAULT_INTERVAL_FOR_POLL, TimeUnit.SECONDS)
            .flatMapSingle { requestMessage() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::doOnSuccess, ::doOnError)
    }

    private const val DEFAULT_DELAY_FOR_POLL = 0L
    /**
     * 3600 seconds, one request per hour.
     */
    private const val DEFAULT_INTERVAL_FOR_POLL = 60 * 60L

    fun init() {
        startPolling(DEFAULT_DELAY_FOR_POLL)
    }
}
