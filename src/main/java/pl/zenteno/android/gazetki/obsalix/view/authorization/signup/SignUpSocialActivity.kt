/*
 * Shows a sign-up form that completes registration with a social account's email, token, account
 * type and expiry, all passed as intent extras by createIntent. Those extras are read back from
 * the intent when the registration button is pressed, so the screen must be started through
 * createIntent. Button clicks call SignUpSocialViewModel, and its state LiveData decides what
 * happens next: Reset returns to the login screen, ErrorMessage shows inline text, and
 * RegistrationSuccess or LoginSuccess close the screen, opening store selection when the app is
 * starting. Lifecycle callbacks report this instance to IWA and screen views to AnalyticsTracker.
 */
package pl.zenteno.android.gazetki.obsalix.view.authorization.signup

import app.analytics2.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Toast
import events.LoginEvent
import app.binding.SignUpSocialBinding
import org.greenrobot.eventbus.EventBus
import app.extras.ViewUtils
import app.extras.cancelAllNotifications
import app.extras.extraBoolean as lazyExtraBoolean
import app.extras.showCustomToast
import app.insets.applyInsetsPadding
import app.insets.enableEdgeToEdge
import app.insets.enableEdgeToEdgeDark
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.obsalix.iwamobilesdk.IWA
import pl.zenteno.android.gazetki.obsalix.BaseActivity
import pl.zenteno.android.gazetki.obsalix.view.authorization.signin.LoginActivity
import pl.zenteno.android.gazetki.obsalix.view.authorization.signup.SignUpSocialViewModel.ErrorMessage
import pl.zenteno.android.gazetki.obsalix.view.authorization.signup.SignUpSocialViewModel.LoginSuccess
import pl.zenteno.android.gazetki.obsalix.view.authorization.signup.SignUpSocialViewModel.RegistrationSuccess
import pl.zenteno.android.gazetki.obsalix.view.authorization.signup.SignUpSocialViewModel.Reset
import pl.zenteno.android.gazetki.obsalix.view.choose_store.ChooseStoreActivity
import app.resources.LayoutIds
import app.resources.StringResources
import auth.social.SignUpSocialData

class SignUpSocialActivity : BaseActivity(), View.OnClickListener {
    companion object {
        private const val IS_START_APPLICATION: String = "IS_START_APPLICATION"
        private const val FROM_SOCIAL_LOGIN: String = "FROM_SOCIAL_LOGIN"
        private const val EMAIL: String = "EMAIL"
        private const val TOKEN: String = "TOKEN"
        private const val TYPE_OF_ACCOUNT: String = "TYPE_OF_ACCOUNT"
        private const val EXPIRES_AT = "EXPIRES_AT"

        /**
         * Every field of signUpSocialData goes into its own extra; onClick unwraps EMAIL, TOKEN
         * and TYPE_OF_ACCOUNT with !!, so a null field here only fails later, when registration is
         * pressed.
         */
        fun createIntent(
            context: Context,
            isStartApplication: Boolean,
            fromSocialLogin: Boolean,
            signUpSocialData: SignUpSocialData
        ): Intent {
            return Intent(
                context,
                SignUpSocialActivity::class.java
            ).apply {
                putExtra(IS_START_APPLICATION, isStartApplication)
                putExtra(FROM_SOCIAL_LOGIN, fromSocialLogin)
                putExtra(
                    EMAIL,
                    signUpSocialData.email
                )
                putExtra(
                    TOKEN,
                    signUpSocialData.token
                )
                putExtra(
                    TYPE_OF_ACCOUNT,
                    signUpSocialData.typeOfAccount
                )
                putExtra(EXPIRES_AT, signUpSocialData.expiresAt)
            }
        }
    }

    val viewModel: SignUpSocialViewModel by viewModel()
    /**
     * Read lazily from the launching intent on first access; the LoginSuccess branch reads the
     * same extra directly from intent, and both default to false when it is absent.
     */
    private val isStartApplication: Boolean by lazyExtraBoolean(IS_START_APPLICATION)

    /**
     * Assigned in onCreate before any listener or observer is attached, so every other method may
     * use it only after that point.
     */
    lateinit var binding: SignUpSocialBinding

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    private fun setProgressVisible(visible: Boolean) {
        binding.refreshLoader.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Observing with the activity as lifecycle owner delivers events only while it is at least
     * started and drops the observer when it is destroyed.
     */
    private fun observeViewModel() {
        viewModel.getState().observe(this) { event ->
            when (event) {
                // Finishing after starting LoginActivity keeps this screen out of the back stack.
                Reset -> startActivity(LoginActivity.createIntent(this, isStartApplication))
                    .also { finish() }

                is RegistrationSuccess -> {
                    // When the app is not starting, nothing new opens; the screen just finishes
                    // without setting a result.
                    if (isStartApplication)
                        startActivity(ChooseStoreActivity.createIntent(this, true))
                    cancelAllNotifications()
                    finish()
                }

                is ErrorMessage -> showError(event)
                is LoginSuccess -> {
                    // Hides the loader that onClick showed when registration began.
                    setProgressVisible(false)
                    // Posted on the default EventBus before finishing, so subscribers hear about
                    // the login even though this screen closes.
                    EventBus.getDefault().post(LoginEvent(true))
                    cancelAllNotifications()
                    // With isStartApplication true the flow goes on to ChooseStoreActivity;
                    // otherwise the caller gets RESULT_OK with the email and account type from the
                    // event.
                    if (intent.getBooleanExtra(IS_START_APPLICATION, false)) {
                        startActivity(ChooseStoreActivity.createIntent(this, true))
                        finish()
                    } else {
                        // This local shadows the activity's intent property for the rest of the
                        // block.
                        val intent = Intent().apply {
                            putExtra(
                                "RESULT_REGISTER_EMAIL_ACTIVITY",
                                event.email
                            )
                            putExtra(
                                "RESULT_REGISTER_TYPE_ACTIVITY",
                                event.typeOfAccount
                            )
                        }
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                }
            }
        }
    }

    fun showError(message: ErrorMessage) {
        setProgressVisible(false)
        binding.tvInputError.visibility = View.VISIBLE
        // The 604 social message is set through setLinkifiedText so it can show links, a null
        // resource falls back to the raw message string, and any other id is shown as plain text.
        when (val messageRes = message.messageRes) {
            StringResources.error_code_604_social -> ViewUtils.setLinkifiedText(
                binding.tvInputError,
                getString(messageRes)
            )

            null -> binding.tvInputError.text = message.message
            else -> binding.tvInputError.text = getString(messageRes)
        }
    }

    override fun onClick(v: View) {
        when (v) {
            // The log-in button does no navigation itself; it only calls clearState on the view
            // model.
            binding.btnLogIn -> viewModel.clearState()
            // Registration is sent only when the required consent boxes are checked; otherwise a
            // toast appears at the bottom, offset 200 vertically, and no request is made.
            binding.btnRegistration ->
                if (binding.viewSignUpCheckboxes.areRequiredChecked()) {
                    // ErrorMessage and LoginSuccess hide this loader again, while Reset and
                    // RegistrationSuccess close the screen without hiding it.
                    setProgressVisible(true)
                    viewModel.registerSocial(
                        intent.getStringExtra(EMAIL)!!,
                        intent.getStringExtra(TOKEN)!!,
                        intent.getStringExtra(TYPE_OF_ACCOUNT)!!,
                        binding.viewSignUpCheckboxes.selectedConsents(),
                        intent.getLongExtra(EXPIRES_AT, 0)
                    )
                } else
                    showCustomToast(
                        LayoutIds.toast_black_custom,
                        getString(StringResources.authorization_social_check_error),
                        Gravity.BOTTOM,
                        0,
                        200
                    )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdgeDark()
        super.onCreate(savedInstanceState)
        binding = SignUpSocialBinding.inflate(layoutInflater)
        setContentView(binding.root)
        enableEdgeToEdge(binding.root)
        setupToolbar()
        binding.root.applyInsetsPadding(false, top = true, bottom = true)
        // The extra stays in the intent, so this toast shows again whenever the activity is
        // recreated, for example after rotation.
        if (intent.getBooleanExtra(FROM_SOCIAL_LOGIN, false))
            showCustomToast(
                LayoutIds.toast_black_custom,
                getString(StringResources.authorization_no_such_user),
                Gravity.BOTTOM,
                0,
                200,
                Toast.LENGTH_LONG
            )
        binding.btnLogIn.setOnClickListener(this)
        binding.btnRegistration.setOnClickListener(this)
        observeViewModel()
        binding.viewSignUpCheckboxes.setDataAndListeners(this)
        binding.viewSignUpData.setDataAndListeners(this)
        // hashCode is the key for this instance, and the same key in onPause and onResume lets IWA
        // match the calls.
        IWA.appState.onActivityCreate(hashCode())
        val iwaScreenNameSignupSocial =
            resources.getString(StringResources.iwa_screen_name_signup_social)
        val gemiusScreenNameOther =
            resources.getString(StringResources.gemius_screen_name_other)
        // The page view opened here is closed by endPageView in onDestroy.
        AnalyticsTracker.trackPageView(
            this,
            iwaScreenNameSignupSocial,
            gemiusScreenNameOther,
            true
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        AnalyticsTracker.endPageView()
    }

    override fun onPause() {
        super.onPause()
        // The screen name is looked up again on each pause and resume because nothing caches it
        // between callbacks.
        IWA.appState.onActivityPause(hashCode())
        val iwaScreenNameSignupSocial =
            resources.getString(StringResources.iwa_screen_name_signup_social)
        AnalyticsTracker.trackActivityScreen(
            this,
            iwaScreenNameSignupSocial
        )
    }

    override fun onResume() {
        super.onResume()
        IWA.appState.onActivityResume(hashCode())
        val iwaScreenNameSignupSocial =
            resources.getString(StringResources.iwa_screen_name_signup_social)
        AnalyticsTracker.trackScreenWithEvent(
            this,
            iwaScreenNameSignupSocial,
            SignUpSocialActivity::class.java.simpleName
        )
    }
}
