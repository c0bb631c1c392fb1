/*
 * Runs the sign-in screen, which accepts an email and password or a Facebook or Google account and
 * hands the credentials to LoginViewModel. Button clicks call view-model methods, and the view
 * model answers through one LiveData of ViewEvent values. handleEvent reacts to each value by
 * opening another screen, starting a Facebook or Google flow, showing an error, or finishing after
 * a successful login. The email and password fields share one error label and one loader, which
 * the validators and event handlers turn on and off. Every login path first waits for
 * CloudMessagingBridge.fetchToken and then sends CloudMessagingBridge.token, or an empty string
 * when it is null, along with the credentials.
 */
package pl.zenteno.android.gazetki.obsalix.view.authorization.signin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics2.AnalyticsTracker
import app.binding.LoginBinding
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import events.LoginEvent
import app.insets.applyInsetsPadding
import app.insets.enableEdgeToEdge
import app.insets.enableEdgeToEdgeDark
import java.util.Locale
import messaging.bridge.CloudMessagingBridge
import androidx.core.content.ContextCompat
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.greenrobot.eventbus.EventBus
import pl.obsalix.iwamobilesdk.IWA
import pl.obsalix.msb.core.MobileServices
import pl.zenteno.android.gazetki.obsalix.BaseActivity
import pl.zenteno.android.gazetki.obsalix.domain.repository.TypeOfAccount
import pl.zenteno.android.gazetki.obsalix.view.authorization.signup.SignUpActivity
import pl.zenteno.android.gazetki.obsalix.view.authorization.signup.SignUpSocialActivity
import pl.zenteno.android.gazetki.obsalix.view.choose_store.ChooseStoreActivity
import app.resources.DrawableIds
import app.resources.StringResources
import auth.social.SignUpSocialData
import app.viewmodel2.ViewEvent
import app.extras.ContentUtils
import app.extras.UiUtils
import app.extras.ViewUtils
import app.extras.cancelAllNotifications
import app.extras.logDebug
import app.extras.logInfo

class LoginActivity : BaseActivity(), View.OnClickListener {

    private val viewModel: LoginViewModel by viewModel()
    /**
     * The field that onLoginClicked focuses when validation blocks a login, set by whichever
     * validator last flagged an error.
     */
    private var focusedView: View? = null
    /**
     * Results of the most recent validateEmail and validatePassword calls, read by onLoginClicked
     * and the focus handlers.
     */
    private var emailError = false
    private var passwordError = false
    /**
     * Set when the external page is opened, so the next onResume records one extra screen view and
     * then clears the flag.
     */
    private var returnedFromResetPassword = false
    private lateinit var binding: LoginBinding

    /**
     * Created lazily and shared, so registerFacebookCallback and loginWithFacebook use the same
     * CallbackManager instance.
     */
    private val callbackManager by lazy {
        CallbackManager.Factory.create()
    }

    private val googleSignInClient by lazy {
        createGoogleSignInClient()
    }

    /**
     * Registered while the activity is being constructed, because registerForActivityResult must
     * run before the activity reaches STARTED.
     */
    private val signInLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {activityResult ->
        onSignInActivityResult(activityResult)
    }

    override fun onCreate(inState: Bundle?) {
        enableEdgeToEdgeDark(this)
        super.onCreate(inState)

        binding = LoginBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        enableEdgeToEdge(this, binding.root)

        setupToolbar()
        setViews()
        registerFacebookCallback()
        // The view model is observed only after the views and the Facebook callback exist, so the
        // first emitted event finds binding and callbackManager ready.
        observeViewModel()

        // setup analytics
        val screenName1 = this.resources.getString(StringResources.iwa_screen_name_login)
        val screenName2 = this.resources.getString(StringResources.gemius_screen_name_other)
        AnalyticsTracker.trackPageView(this, screenName1, screenName2, true)

        // apply window insets
        binding.appBarLayout.applyInsetsPadding(bottom = true)
        binding.root.applyInsetsPadding(left = false, right = true)
    }

    override fun onDestroy() {
        super.onDestroy()
        AnalyticsTracker.endPageView()
        AnalyticsTracker.trackActivityScreen(this, this.resources.getString(StringResources.iwa_screen_name_login))
    }

    override fun onPause() {
        super.onPause()
        // The hash code identifies this activity instance, so IWA can pair this pause with the
        // matching resume.
        IWA.appState.onActivityPause(this.hashCode())
        AnalyticsTracker.trackActivityScreen(this, this.resources.getString(StringResources.iwa_screen_name_login))
    }

    override fun onResume() {
        super.onResume()
        IWA.appState.onActivityResume(this.hashCode())
        AnalyticsTracker.trackScreenWithEvent(
            this,
            this.resources.getString(StringResources.iwa_screen_name_login),
            LoginActivity::class.java.simpleName
        )
        // This is true only after the external page was opened from handleEvent, which adds a
        // second screen view on the way back.
        if (returnedFromResetPassword) {
            AnalyticsTracker.trackScreen(
                this,
                this.getString(StringResources.gemius_screen_name_other)
            )
        }
        returnedFromResetPassword = false;
    }

    companion object {
        /**
         * The IS_START_APPLICATION extra is read back in handleEvent with a default of false, and
         * it chooses where the screen goes after sign-up or login.
         */
        fun createIntent(context: Context, isStartApplication: Boolean) = Intent(
            context,
            LoginActivity::class.java
        ).putExtra("IS_START_APPLICATION", isStartApplication)
    }

    /**
     * The when branches compare the singleton events by equality and the data-carrying events by
     * type, so an event type with no branch is ignored.
     */
    private fun handleEvent(event: ViewEvent) {
        when (event) {
            LoginViewModel.ShowSignUp -> {
                startActivity(
                    SignUpActivity.createIntent(
                        this,
                        intent.getBooleanExtra("IS_START_APPLICATION", false)
                    )
                )
                finish()
            }
            // The ShowSocialLogin event opens an external page, and onResume uses the flag set
            // here.
            LoginViewModel.ShowSocialLogin -> {
                ContentUtils.openUrl("https://flyers.example/resetuj-haslo", this)
                returnedFromResetPassword = true
            }
            // The ShowLoginForm event starts the Google flow, and the ShowLoading event starts the
            // Facebook flow, matching the btnGoogle and btnFacebook clicks in onClick.
            LoginViewModel.ShowLoginForm -> launchGoogleSignIn()
            LoginViewModel.ShowLoading -> loginWithFacebook()
            is LoginViewModel.SocialRegistrationRequired -> {
                startActivity(
                    SignUpSocialActivity.createIntent(
                        this,
                        intent.getBooleanExtra("IS_START_APPLICATION", false),
                        true,
                        SignUpSocialData(
                            event.email,
                            event.token,
                            event.typeOfAccount,
                            event.timestamp
                        )
                    )
                )
                finish()
            }

            is LoginViewModel.ErrorMessageState -> {
                setLoading(false)
                binding.tvInputError.visibility = View.VISIBLE
                // The message resource picks the rendering: the two 604 resources are set as
                // linkified text, while any other resource is set as plain text.
                when (event.messageRes) {
                    StringResources.error_code_604 -> {
                        // With an email typed, the 604 string is formatted with that email; with
                        // the field empty, the social variant is shown instead. For example, an
                        // empty email field gives the error_code_604_social text.
                        val message = if (binding.etEmailUser.text.toString().isNotEmpty())
                            getString(
                                event.messageRes,
                                binding.etEmailUser.text.toString()
                            ) else
                            getString(StringResources.error_code_604_social)

                        ViewUtils.setLinkifiedText(
                            binding.tvInputError,
                            message
                        )
                    }

                    StringResources.error_code_604_social -> {
                        ViewUtils.setLinkifiedText(
                            binding.tvInputError,
                            getString(
                                event.messageRes
                            )
                        )
                    }

                    else -> {
                        binding.tvInputError.text =
                            getString(event.messageRes)
                    }
                }

            }

            is LoginViewModel.LoggedInState -> {
                setLoading(false)

                // A start-of-application launch continues to store selection. Any other launch
                // returns RESULT_OK to the caller, with the email and account type as extras.
                if (intent.getBooleanExtra("IS_START_APPLICATION", false)) {
                    startActivity(
                        ChooseStoreActivity.createIntent(this, true)
                    )
                    finish()
                } else {
                    val returnIntent = Intent()
                    returnIntent.putExtra("RESULT_REGISTER_EMAIL_ACTIVITY", event.email)
                    returnIntent.putExtra("RESULT_REGISTER_TYPE_ACTIVITY", event.typeOfAccount)
                    setResult(RESULT_OK, returnIntent)
                    finish()
                }
                // These calls run after finish(), which only schedules the activity to close, so
                // the event is still posted and the notifications are still cleared.
                EventBus.getDefault().post(LoginEvent(true))

                cancelAllNotifications(this)
            }
        }
    }

    private fun createGoogleSignInClient(): GoogleSignInClient {
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .build()

        // Build a GoogleSignInClient with the options specified by gso.
        return GoogleSignIn.getClient(this, gso)
    }

    private fun onEmailFocusChanged(v: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            validateEmail()
        }
    }

    private fun onPasswordFocusChanged(v: View?, hasFocus: Boolean) {
        // When the password field gains focus, the email is checked; when it loses focus, the
        // password is checked, unless the email still has an error. In that case the email is
        // checked again so its message stays in the shared label.
        if (hasFocus || emailError) {
            validateEmail()

        } else {
            validatePassword()
        }
    }

    private fun onSignInActivityResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == RESULT_OK) {
            // Only RESULT_OK is parsed. A cancel or any other result code just hides the loader
            // that was shown by the btnGoogle click.
            val task = GoogleSignIn.getSignedInAccountFromIntent(activityResult.data)
            handleGoogleSignInTask(task)
        } else {
            logDebug("FLYERS>>LoginActivity","onActivityResult requestCode == RC_SIGN_IN resultCode != Activity.RESULT_OK")
            setLoading(false)
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener {
            onNavigationClick(it)
        }
    }

    private fun onNavigationClick(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    private fun setLoading(loading: Boolean) {
        binding.refreshLoader.root.visibility = if (loading) View.VISIBLE else View.GONE
    }

    private fun setViews() {
        binding.btnRegistration.setOnClickListener(this)
        binding.btnRememberPassword.setOnClickListener(this)
        binding.btnFacebook.setOnClickListener(this)
        binding.btnGoogle.setOnClickListener(this)
        binding.btnLogIn.setOnClickListener(this)
        binding.etEmailUser.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus -> onEmailFocusChanged(v, hasFocus) }
        binding.etPasswordUser.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus -> onPasswordFocusChanged(v, hasFocus) }

        // On HMS devices the Google button is hidden, and the Facebook button is re-anchored to
        // fill the row alone.
        if (MobileServices.isHms()) {
            adjustLayoutParams()
        }
    }

    private fun validatePassword() {
        // An empty password is not flagged here, so clearing the field hides the label and resets
        // passwordError. The empty case is then left to the login request.
        if (!TextUtils.isEmpty(binding.etPasswordUser.text.toString()) && !ContentUtils.isValidPassword(binding.etPasswordUser.text.toString())) {
            binding.tvInputError.visibility = View.VISIBLE
            binding.tvInputError.text = getString(StringResources.authorization_invalid_password)
            logDebug("FLYERS>>LoginActivity", getString(StringResources.authorization_invalid_password))
            binding.etPasswordUser.background = ContextCompat.getDrawable(this, DrawableIds.rounded_red_error_bg)
            focusedView = binding.etPasswordUser
            passwordError = true
        } else {
            binding.tvInputError.visibility = View.GONE
            binding.etPasswordUser.background = ContextCompat.getDrawable(this, DrawableIds.rounded_gray_bg_radius_25)
            passwordError = false
        }
    }

    private fun adjustLayoutParams() {
        binding.btnGoogle.visibility = View.GONE
        val cl = binding.btnFacebook
        // The Facebook button's existing layout params are changed in place: the end-to-start link
        // to the Google button is removed, and the button is tied to the parent's start, end and
        // top.
        val params = cl.layoutParams as ConstraintLayout.LayoutParams
        params.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
        params.endToStart = ConstraintLayout.LayoutParams.UNSET
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
    }

    private fun onLoginClicked() {
        // The email is lowercased with the default locale, which is the same form that
        // validateEmail checks.
        val email = binding.etEmailUser.text.toString().lowercase(Locale.getDefault())
        val password = binding.etPasswordUser.text.toString()
        validateEmail()
        validatePassword()
        // validatePassword runs after validateEmail, so a valid password can hide the label that
        // an email error just showed. For example, with email "abc" and a valid password,
        // emailError is true but the label is hidden, and the else branch shows it again with the
        // email message still in it.
        if (!emailError && !passwordError) {
            setLoading(true)

            // The login waits for the messaging token fetch so that performLogin can read
            // CloudMessagingBridge.token.
            CloudMessagingBridge.fetchToken(applicationContext) {
                performLogin(email, password)
            }
        } else {
            binding.tvInputError.visibility = View.VISIBLE
            focusedView?.requestFocus()
        }
    }

    private fun registerFacebookCallback() {
        // The GraphRequest below asks for id, name and email. A profile without an email hides the
        // loader and shows a toast instead of logging in.
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {

                // get user's email
                val request = GraphRequest.newMeRequest(loginResult.accessToken) { me, _ ->
                    if (me?.has("email") == true) {
                        // The token expiry is passed as epoch milliseconds from the access token's
                        // expires date.
                        CloudMessagingBridge.fetchToken(applicationContext) {
                            viewModel.loginSocial(
                                me.getString("email"),
                                loginResult.accessToken.token,
                                TypeOfAccount.FACEBOOK_TYPE,
                                loginResult.accessToken.expires.time,
                                CloudMessagingBridge.token.orEmpty()
                            )
                        }
                    } else {
                        setLoading(false)
                        logDebug("FLYERS>>LoginActivity", "facebook Email is null")

                        UiUtils.showCustomToast(
                            this@LoginActivity,
                            message = getString(StringResources.authorization_facebook_email_empty_error)
                        )
                    }
                }

                val parameters = Bundle()
                parameters.putString("fields", "id,name,email")
                request.parameters = parameters
                request.executeAsync()
            }

            override fun onCancel() {
                setLoading(false)
            }

            override fun onError(error: FacebookException) {
                setLoading(false)
                logDebug("FLYERS>>LoginActivity", error.message!!)
            }

        })
    }

    private fun observeViewModel() {
        with (viewModel) {
            // The observer is tied to this activity's lifecycle, so events are delivered only
            // while it is started and stop after it is destroyed.
            getUiState().observe(this@LoginActivity) { state ->
                handleEvent(state)
            }
        }
    }

    private fun launchGoogleSignIn() {
        val signInIntent = googleSignInClient.signInIntent
        // The result comes back through signInLauncher to onSignInActivityResult and then to
        // handleGoogleSignInTask.
        signInLauncher.launch(signInIntent)
    }

    private fun loginWithFacebook() {
        LoginManager.getInstance().logInWithReadPermissions(this, callbackManager, listOf("public_profile", "email"))
    }

    private fun handleGoogleSignInTask(task: Task<GoogleSignInAccount>){
        try {
            // getResult throws ApiException when the sign-in failed. The catch below only logs the
            // status code.
            val account = task.getResult(ApiException::class.java)
            logInfo("FLYERS>>LoginActivity", "google account: ${account?.email}")
            // Only an account with an ID token is sent. Google logins pass -1 as the expiry
            // because no expiry time is read from the account.
            if (account?.idToken != null) {
                CloudMessagingBridge.fetchToken(applicationContext) {
                    viewModel.loginSocial(
                        account.email.toString(),
                        account.idToken.toString(), TypeOfAccount.GOOGLE_TYPE, -1,
                        CloudMessagingBridge.token.orEmpty()
                    )
                }
            }
        } catch (e: ApiException) {
            // The ApiException status code indicates the detailed failure reason.
            logDebug("FLYERS>>LoginActivity", "signInResult:failed code=" + e.statusCode)
        }
    }

    private fun performLogin(email: String, password: String) {
        // The token may still be null after the fetch callback; orEmpty then sends an empty
        // string.
        viewModel.login(email, password, CloudMessagingBridge.token.orEmpty())
    }

    private fun validateEmail() {
        val email = binding.etEmailUser.text.toString().lowercase(Locale.getDefault())
        val password = binding.etPasswordUser.text.toString()
        if (TextUtils.isEmpty(email)) {
            binding.tvInputError.visibility = View.VISIBLE
            binding.tvInputError.text = getString(StringResources.authorization_empty_email)
            binding.etEmailUser.background = ContextCompat.getDrawable(this, DrawableIds.rounded_red_error_bg)
            focusedView = binding.etEmailUser
            emailError = true
        } else if (!ContentUtils.isValidEmail(email)) {
            binding.tvInputError.visibility = View.VISIBLE
            binding.tvInputError.text = getString(StringResources.authorization_invalid_email)
            binding.etEmailUser.background = ContextCompat.getDrawable(this, DrawableIds.rounded_red_error_bg)
            focusedView = binding.etEmailUser
            emailError = true
        } else {
            binding.tvInputError.visibility = View.GONE
            binding.etEmailUser.background = ContextCompat.getDrawable(this, DrawableIds.rounded_gray_bg_radius_25)
            emailError = false

            // Clearing the email error also hides the shared label, so a non-empty password that
            // is not already flagged is checked again. An invalid password then puts its own
            // message back.
            if (!passwordError && password.isNotEmpty()) {
                validatePassword()
            }
        }
    }

    override fun onClick(view: View) {
        // Clicks are matched by comparing the clicked view with each bound button. Only the
        // Facebook and Google branches show the loader before the view model emits its event.
        when (view) {
            binding.btnRegistration -> {
                viewModel.showSignUp()
            }
            binding.btnRememberPassword -> {
                viewModel.showSocialLogin()
            }
            binding.btnFacebook -> {
                setLoading(true)
                viewModel.showLoading()
            }
            binding.btnGoogle -> {
                setLoading(true)
                viewModel.showLoginForm()
            }
            binding.btnLogIn -> {
                onLoginClicked()
            }
        }
    }
}
