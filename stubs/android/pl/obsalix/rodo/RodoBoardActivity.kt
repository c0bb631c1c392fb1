// Stand-in for the consent SDK's board screen (the maker's, not served): plain views in place of its
// page, one switch per agree type of the config, and Accept all, Save and Close. Accept all and Save
// store the choices in ConsentPreferences, the board server's TCF answer in the IABTCF_* preferences
// and the board as accepted, and tell the app's RodoTrafficListener; Close tells it onDismiss.
package pl.obsalix.rodo

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Switch
import api.ApiClient
import app.logging.AppLog
import app.obsanor.ObsaNorManager
import app.tcf.TcfConsentApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import pl.obsalix.rodo.dynamic.BoardData

class RodoBoardActivity : Activity() {

    private val config get() = RodoAppConnector.config
    private val preferences by lazy { ConsentPreferences.getInstance(this) }
    private val switches = mutableMapOf<AgreeType, Switch>()
    private var request: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        for (type in config.agreeTypes) {
            switches[type] = Switch(this).apply { text = type.keyName; isChecked = preferences.hasConsent(type) }
            layout.addView(switches[type])
        }
        layout.addView(button(R.string.rodo_accept_all) { save(config.agreeTypes.associateWith { true }) })
        layout.addView(button(R.string.rodo_save) {
            preferences.markCheckboxChanged()
            save(switches.mapValues { it.value.isChecked })
        })
        layout.addView(button(R.string.rodo_close) {
            config.trafficListener.onDismiss()
            finish()
        })
        setContentView(layout)
    }

    private fun button(text: Int, onClick: () -> Unit) =
        Button(this).apply { setText(text); setOnClickListener { onClick() } }

    private fun save(choices: Map<AgreeType, Boolean>) {
        choices.forEach { (type, agreed) -> preferences.setConsent(type, agreed) }
        preferences.saveAcceptance(System.currentTimeMillis())
        val allowAll = preferences.hasAllConsents(config.agreeTypes)
        request = ApiClient.retrofit().create(TcfConsentApi::class.java).fetchTcfConsent(config.client.segmentValue)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                consent.ConsentPreferences.saveConsent(data, allowAll)
                intent.getParcelableExtra<BoardData>(BOARD)?.let(ObsaNorManager::saveBoard)
                config.trafficListener.onAccept()
                config.trafficListener.onConsentsChanged(preferences.consentCode, preferences.consentFlagCode,
                    preferences.buildConsentQuery(config.agreeTypes), preferences.agreementPairs)
                finish()
            }, { AppLog.log("tcf consent error: $it") })
    }

    override fun onDestroy() {
        request?.dispose()
        super.onDestroy()
    }

    companion object {
        const val BOARD = "board"
    }
}
