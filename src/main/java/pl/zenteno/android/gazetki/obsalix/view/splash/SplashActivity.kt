package pl.zenteno.android.gazetki.obsalix.view.splash

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.binding.SplashBinding
import app.extras.showAlertDialog
import app.resources.StringResources
import app.viewmodel2.ErrorMessage
import app.viewmodel2.ViewEvent
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.zenteno.android.gazetki.obsalix.view.leaflets.by_contractor.ContractorActivity
import pl.zenteno.android.gazetki.obsalix.view.main.MainActivity
import pl.zenteno.android.gazetki.obsalix.view.search_city.SearchCityActivity
import storage.AppSettingsStore
import java.util.Locale
import java.util.UUID

/**
 * The launcher screen: signs the device in (anonymously on the first start), loads the settings
 * for the device language, checks the app version and then opens the city choice or the main
 * screen.
 *
 * It is not a BaseActivity: the token-expiry restart of BaseActivity relaunches this screen, which
 * renews the token itself.
 */
class SplashActivity : AppCompatActivity() {

    private lateinit var binding: SplashBinding

    private val viewModel: SplashViewModel by viewModel()

    private val appSettings: AppSettingsStore by inject()

    private val citySearchLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onCityResult(result) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.updateAppLayout.btnUpdateApp.setOnClickListener { openStore() }

        viewModel.getState().observe(this, ObserverAdapter(::onStateChanged))

        // A recreated screen keeps its view model, whose routing is already under way.
        if (savedInstanceState == null) {
            viewModel.locale = Locale.getDefault().language
            viewModel.routeOnStart()
        }
    }

    private fun onStateChanged(event: ViewEvent) {
        when (event) {
            SplashViewModel.Loading -> showLoader(true)
            // UpToDate is sent when this version is too old to go on: the update screen is shown.
            SplashViewModel.UpToDate -> showUpdateRequired()
            // Without an account the city is asked for on the first run only; its time is kept.
            SplashViewModel.NotLoggedIn -> if (appSettings.isFirstRun()) {
                appSettings.setFirstRunTime(System.currentTimeMillis())
                appSettings.clearFirstRun()
                citySearchLauncher.launch(SearchCityActivity.createIntent(this, true))
            } else openNext(MainActivity.createIntent(this))
            SplashViewModel.Unauthorized,
            SplashViewModel.LoggedIn -> openNext(MainActivity.createIntent(this))
            is SplashViewModel.ContractorLoaded -> openNext(ContractorActivity.createIntent(this, event.contractor))
            is ErrorMessage -> {
                showLoader(false)
                Toast.makeText(this, event.messageRes, Toast.LENGTH_LONG).show()
            }
            is SplashViewModel.ErrorState -> showConnectionError()
        }
    }

    /**
     * A typed city opens the main screen from the city screen itself. A city by GPS is left to the
     * location work, whose id comes back: the main screen opens once that work has saved the city,
     * as the menu waits for it.
     */
    private fun onCityResult(result: ActivityResult) {
        val workerId = result.data?.getSerializableExtra("RESULT_WORKER_ID") as UUID?
        if (result.resultCode != RESULT_OK || workerId == null) return finish()
        val workInfo = WorkManager.getInstance(this).getWorkInfoByIdLiveData(workerId)
        workInfo.observe(this) {
            if (it?.state == WorkInfo.State.SUCCEEDED) openNext(MainActivity.createIntent(this))
            else if (it?.state?.isFinished == true) {
                workInfo.removeObservers(this)
                citySearchLauncher.launch(SearchCityActivity.createIntent(this, true))
            }
        }
    }

    private fun showLoader(visible: Boolean) {
        binding.initialLoader.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun showUpdateRequired() {
        showLoader(false)
        binding.updateAppLayout.root.visibility = View.VISIBLE
    }

    private fun openNext(intent: Intent) {
        startActivity(intent)
        finish()
    }

    /**
     * The retry button starts the whole start-up again; the other button closes the app.
     */
    private fun showConnectionError() {
        showLoader(false)
        showAlertDialog(
            StringResources.connection_dialog_title,
            getString(StringResources.connection_dialog_content),
            StringResources.connection_dialog_positive_btn,
            StringResources.connection_dialog_negative_btn,
            { _, _ ->
                showLoader(true)
                viewModel.routeOnStart()
            },
            { _, _ -> finish() }
        )
    }

    private fun openStore() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            )
        }
    }
}
