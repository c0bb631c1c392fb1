package pl.obsalix.rodo

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Pair
import androidx.core.content.ContextCompat
import app.obsanor.ObsaNorListener
import app.obsanor.ObsaNorManager
import com.chibatching.kotpref.Kotpref
import pl.obsalix.rodo.dynamic.BoardData
import pl.obsalix.rodo.dynamic.KeywordsData
import java.util.Locale

/**
 * Entry point of the consent (RODO) board: it keeps the app's configuration, answers with the
 * consents the user gave and follows the board's dynamic message.
 */
object RodoAppConnector {

    /**
     * The company the board speaks for: the path segment of its addresses and its details.
     */
    enum class RodoClient(
        val segmentValue: String,
        val companyName: String,
        val companyAddress: String,
        val companyKrs: String,
        val companyNip: String
    ) {
        OBSALIX("obsalix", "Obsalix", "Warszawa", "0000000000", "0000000000");

        val defaultKeywordsData: KeywordsData
            get() = KeywordsData(companyName, companyAddress, companyKrs, companyNip)
    }

    /**
     * The app the board is shown in, as the path segment of its addresses.
     */
    enum class RodoAppIdentifier(val segmentValue: String) {
        GAZETKI("gazetki")
    }

    private lateinit var application: Application
    lateinit var config: RodoConfig
        private set

    private val consentPreferences: ConsentPreferences
        get() = ConsentPreferences.getInstance(application)

    private val boardListener = object : ObsaNorListener {
        override fun update(boardData: BoardData) {
            config.trafficListener.onShow(boardData.version)
            startRodoSettingsScreenActivity(application, boardData)
        }
    }

    fun init(application: Application, config: RodoConfig) {
        this.application = application
        this.config = config
        Kotpref.init(application)
        consent.ConsentPreferences.init(application)
        ObsaNorManager.register(boardListener, application.packageName, config.client)
    }

    /**
     * While the app is not ready, board updates are held back; once it is, the stored message is
     * handed on.
     */
    fun obsaNorAppReadiness(ready: Boolean) {
        ObsaNorManager.setReady(ready)
    }

    fun getLocale(): String {
        val language = Locale.getDefault().language
        return if (config.allowEnglishLocale && language == "en") "en" else "pl"
    }

    val keywordsData: KeywordsData
        get() = ObsaNorManager.loadKeywords()

    /**
     * The ad-targeting key and the consent flag the user's choices give.
     */
    fun getDFPKeyword(): Pair<String, String> = Pair("rodo", consentPreferences.getConsentFlagCode())

    fun isAnalyticsEnabled(): Boolean = consentPreferences.hasConsent(AgreeType.ANALYTICS)

    /**
     * Opens the board's screen for its settings page (the address with the consents given so far)
     * and the board shown there: a newer one, or else the stored one.
     */
    fun startRodoSettingsScreenActivity(context: Context, board: BoardData? = ObsaNorManager.loadBoard()) {
        val urlBuilder = RodoUrlBuilder()
        urlBuilder.setColor(Integer.toHexString(ContextCompat.getColor(context, config.color)))
        val url = urlBuilder.buildConsentUrl(
            consentPreferences,
            config.agreeTypes,
            config.client,
            config.identifier,
            "settings"
        )
        val intent = Intent(context, RodoBoardActivity::class.java).setData(Uri.parse(url))
            .putExtra(RodoBoardActivity.BOARD, board)
        if (context !is android.app.Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
