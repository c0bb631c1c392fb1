/*
 * Runs the sign-up screen: an email form checked on the device, plus Facebook and Google sign-in,
 * all routed through SignUpViewModel state. Button clicks do not act directly; they call view
 * model methods, and the LiveData observer reacts to each state by launching the Google intent,
 * starting the Facebook login, opening the login screen or moving on after registration. Social
 * logins end by passing email, token, account type and expiry to SignUpSocialActivity and
 * finishing. The three validators share the error flags, errorFocusView and the single
 * tvInputError view, so one can overwrite or hide a message another has set.
 */
package pl.zenteno.android.gazetki.obsalix.view.authorization.signup

import app.analytics2.AnalyticsTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.binding.SignUpBinding
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import app.extras.cancelAllNotifications
import app.extras.isValidEmail
import app.extras.isValidPassword
import app.extras.extraBoolean as lazyExtraBoolean
import app.extras.logDebug
import app.extras.logError
import app.extras.ViewUtils.setLinkifiedText
import app.extras.UiUtils.showCustomToast
import app.insets.applyInsetsMargins
import app.insets.enableEdgeToEdge
import app.insets.enableEdgeToEdgeDark
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.obsalix.iwamobilesdk.IWA
import pl.obsalix.msb.core.MobileServices
import pl.zenteno.android.gazetki.obsalix.BaseActivity
import pl.zenteno.android.gazetki.obsalix.domain.repository.TypeOfAccount
import pl.zenteno.android.gazetki.obsalix.view.authorization.confirm_email.ConfirmEmailActivity
import pl.zenteno.android.gazetki.obsalix.view.authorization.signin.LoginActivity
import pl.zenteno.android.gazetki.obsalix.view.choose_store.ChooseStoreActivity
import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.StringResources
import auth.social.SignUpSocialData

class SignUpActivity : BaseActivity(),
    View.OnClickListener {

    /**
     * Resolved through Koin and created lazily on first access, which happens in onCreate when
     * observeViewModel runs.
     */
    val viewModel: SignUpViewModel by viewModel()

    /**
     * Read lazily from the IS_START_APPLICATION extra. It is forwarded to every screen opened from
     * here and decides whether ChooseStoreActivity follows a registration.
     */
    val startApplicationFlag by lazyExtraBoolean(IS_START_APPLICATION)
    /**
     * One instance is shared by registerFacebookCallback and by the Loading branch's
     * logInWithReadPermissions, so login results reach the callback registered for it.
     */
    private val callbackManager by lazy { CallbackManager.Factory.create() }
    /**
     * Built on the first Idle state. It requests an ID token and the email address, which
     * handleGoogleSignInResult needs to continue.
     */
    private val googleSignInClient by lazy {
        GoogleSignIn.getClient(
            this, GoogleSignInOptions.Builder(
                GoogleSignInOptions.DEFAULT_SIGN_IN
            )
                .requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build()
        )
    }
    /**
     * Points at the field that most recently failed validation; submitSignUp moves focus there
     * when the form is rejected.
     */
    private var errorFocusView: View? = null
    /**
     * The validators set these flags. submitSignUp and the focus listeners read them to decide
     * whether to submit and which validator to run next.
     */
    private var hasEmailError = false
    private var hasPasswordError = false
    private var hasRepeatPasswordError = false
    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED. It delivers the Google sign-in result to
     * onSignInActivityResult.
     */
    private val signInLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onSignInActivityResult(result)
        }
    /**
     * Assigned in onCreate, so any method that touches the views must run after that.
     */
    private lateinit var binding: SignUpBinding

    companion object SignUpIntentFactory {
        private const val IS_START_APPLICATION = "IS_START_APPLICATION"

        /**
         * For example, createIntent(ctx, true) opens this screen so that a completed registration
         * also leads to ChooseStoreActivity.
         */
        fun createIntent(context: Context, isStartApplication: Boolean): Intent {
            val intent = Intent(context, SignUpActivity::class.java)
            intent.putExtra(IS_START_APPLICATION, isStartApplication)
            return intent
        }
    }

    /**
     * Called when MobileServices.isGoogleVersion is true. It hides the Google button, makes the
     * Facebook button wrap its content, detaches its end from the Google button and constrains
     * both of its sides to the parent, which centers it.
     */
    private fun resetLayoutParams() {
        binding.btnGoogle.visibility = View.GONE
        // the Facebook button takes the place of the hidden Google button
        val param = binding.btnFacebook.layoutParams as ConstraintLayout.LayoutParams
        param.width = ViewGroup.LayoutParams.WRAP_CONTENT
        param.endToStart = ConstraintSet.UNSET
        param.startToStart = ConstraintSet.PARENT_ID
        param.endToEnd = ConstraintSet.PARENT_ID
        param.topToTop = ConstraintSet.PARENT_ID
    }

    /**
     * Each social or login button only sets a view model state, and observeViewModel performs the
     * action: btnLogIn gives Completed and opens LoginActivity, btnFacebook gives Loading and
     * starts the Facebook login, btnGoogle gives Idle and launches the Google intent.
     */
    override fun onClick(v: View) {
        when (v) {
            binding.btnLogIn -> viewModel.showCompleted()
            binding.btnFacebook -> {
                setProgressVisible(true)
                viewModel.showLoading()
            }
            binding.btnGoogle -> {
                setProgressVisible(true)
                viewModel.showIdleState()
            }
            binding.btnRegistration -> {
                // Registration is attempted only after the required consent checkboxes are ticked;
                // otherwise a toast explains why.
                if (binding.viewSignUpCheckboxes.areRequiredChecked()) {
                    submitSignUp()
                } else {
                    // The black custom toast sits at the bottom of the screen with an x offset of
                    // 0 and a y offset of 200.
                    showCustomToast(
                        this,
                        LayoutIds.toast_black_custom,
                        getString(StringResources.authorization_social_check_error),
                        Gravity.BOTTOM, 0, 200
                    )
                }
            }
        }
    }

    private fun submitSignUp() {
        // Lowercased with the default locale, the same way validateEmail reads it, so the
        // validated text matches the text that is sent.
        val email = binding.etEmailUser.text.toString().lowercase(Locale.getDefault())
        val password = binding.etPasswordUser.text.toString()

        // All three validators run so every field gets its red or gray background. A passing
        // validator hides tvInputError, so order matters: if the email fails and both passwords
        // pass, the message is hidden but still holds the email error, and the line below shows it
        // again.
        validateEmail()
        validatePassword()
        validateRepeatPassword()

        if (hasEmailError || hasPasswordError || hasRepeatPasswordError) {
            binding.tvInputError.visibility = View.VISIBLE
            errorFocusView?.requestFocus()
            return
        }
        // The loader stays visible until the view model posts a state; showError hides it on
        // failure.
        setProgressVisible(true)
        // The selected consents are sent together with the credentials.
        viewModel.register(
            email,
            password,
            binding.viewSignUpCheckboxes.selectedConsents()
        )
    }

    /**
     * Initialize facebook callback
     */
    private fun registerFacebookCallback() {
        // Attaches the callback to the LoginManager singleton through callbackManager. Because
        // onCreate calls this, a new callback is attached each time the activity is created.
        LoginManager.getInstance()
            .registerCallback(
                callbackManager,
                object : FacebookCallback<LoginResult> {
                    override fun onSuccess(loginResult: LoginResult) {
                        handleLoginResult(loginResult)
                    }

                    override fun onCancel() {
                        setProgressVisible(false)
                        logDebug("DING>>SignUpActivity", "onCancel")
                    }

                    override fun onError(exception: FacebookException) {
                        setProgressVisible(false)
                        logError("DING>>SignUpActivity", exception.message!!)
                    }

                    private fun handleLoginResult(loginResult: LoginResult) {
                        logDebug("DING>>SignUpActivity", "Facebook login success")
                        // A Graph "me" request for the logged-in user. The lambda runs when the
                        // response arrives after executeAsync.
                        val request =
                            GraphRequest.newMeRequest(loginResult.accessToken) { objects, _ ->
                                if (objects != null && objects.has("email")) {
                                    startActivity(
                                        SignUpSocialActivity.createIntent(
                                            applicationContext,
                                            startApplicationFlag,
                                            false,
                                            SignUpSocialData(
                                                objects.getString("email"),
                                                loginResult.accessToken.token,
                                                TypeOfAccount.FACEBOOK_TYPE.value,
                                                loginResult.accessToken.expires.time.div(1000)
                                            )
                                        )
                                    )
                                    finish()
                                } else {
                                    logError("DING>>SignUpActivity", "Facebook email is empty")
                                    setProgressVisible(false)
                                    val errorMessage =
                                        getString(StringResources.authorization_facebook_email_empty_error)
                                    showCustomToast(
                                        this@SignUpActivity,
                                        message = errorMessage
                                    )
                                }
                            }
                        val parameters = Bundle()
                        // Restricts the response to id, name and email, although only email is
                        // read.
                        parameters.putString("fields", "id,name,email")
                        request.parameters = parameters
                        request.executeAsync()
                    }
                })
    }

    private fun onSignInActivityResult(result: ActivityResult) {
        // Any result other than RESULT_OK, such as the user backing out of the picker, only logs
        // the result and hides the loader.
        if (result.resultCode == Activity.RESULT_OK) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
            handleGoogleSignInResult(task)
        } else {
            logError(
                "DING>>SignUpActivity",
                "onActivityResult requestCode == RC_SIGN_IN resultCode != Activity.RESULT_OK"
            )
            setProgressVisible(false)
        }
    }

    private fun handleGoogleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult throws ApiException when the sign-in failed, and the catch below handles
            // it.
            val account = completedTask.getResult(ApiException::class.java)
            logDebug("DING>>SignUpActivity", "google account: ${account?.email}")
            // Continues only with an ID token, which goes in the token slot. The expiry is -1L,
            // whereas Facebook passes seconds.
            if (account != null && account.idToken != null) {
                startActivity(
                    SignUpSocialActivity.createIntent(
                        this.applicationContext,
                        startApplicationFlag,
                        false,
                        SignUpSocialData(
                            account.email.toString(),
                            account.idToken.toString(),
                            TypeOfAccount.GOOGLE_TYPE.value,
                            -1L
                        )
                    )
                )
                finish()
            }
        } catch (error: ApiException) {
            logError("DING>>SignUpActivity", "signInResult:failed code=${error.statusCode}")
        }
    }

    private fun observeViewModel() {
        // The observer is bound to this activity's lifecycle, so states arrive only while the
        // activity is at least started.
        viewModel.getState().observe(this, Observer {
            when (it) {
                SignUpViewModel.Completed -> {
                    startActivity(LoginActivity.createIntent(this, startApplicationFlag))
                    finish()
                }
                SignUpViewModel.Idle -> {
                    val intent = googleSignInClient.signInIntent
                    signInLauncher.launch(intent)
                }
                SignUpViewModel.Loading -> LoginManager.getInstance().logInWithReadPermissions(
                    this@SignUpActivity,
                    callbackManager,
                    listOf("public_profile", "email")
                )
                is SignUpViewModel.RegisteredWithEmail -> {
                    // The two checks are independent. An email account with startApplicationFlag
                    // set starts ConfirmEmailActivity and then ChooseStoreActivity on top of it.
                    if (it.typeOfAccount.value == TypeOfAccount.EMAIL_TYPE.value) {
                        startActivity(
                            ConfirmEmailActivity.createIntent(
                                this,
                                startApplicationFlag,
                                binding.etEmailUser.text.toString()
                            )
                        )
                    }
                    if (startApplicationFlag) {
                        startActivity(
                            ChooseStoreActivity.createIntent(
                                this,
                                true
                            )
                        )
                    }
                    // Pending notifications are cleared and this screen is closed in every
                    // RegisteredWithEmail case.
                    cancelAllNotifications()
                    finish()
                }
                is SignUpViewModel.ErrorMessage -> {
                    showError(it)
                }
            }
        })
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun setProgressVisible(visible: Boolean) {
        binding.refreshLoader.visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The empty branch and the invalid branch differ only in the message shown. On success
     * tvInputError is hidden, so if a password is typed and not already flagged, the password is
     * checked again so that its error can reappear; that check can in turn re-check the repeated
     * password.
     */
    private fun validateEmail() {
        val email = binding.etEmailUser.text.toString().lowercase(Locale.getDefault())
        // The password is read only to decide whether to re-check it in the success branch.
        val password = binding.etPasswordUser.text.toString()
        if (TextUtils.isEmpty(email)) {
            binding.tvInputError.visibility = View.VISIBLE
            binding.tvInputError.text = getString(StringResources.authorization_empty_email)
            binding.etEmailUser.background =
                ContextCompat.getDrawable(this, DrawableIds.rounded_red_error_bg)
            errorFocusView = binding.etEmailUser
            hasEmailError = true
        } else if (!email.isValidEmail()) {
            binding.tvInputError.visibility = View.VISIBLE
            binding.tvInputError.text = getString(StringResources.authorization_invalid_email)
            binding.etEmailUser.background =
                ContextCompat.getDrawable(this, DrawableIds.rounded_red_error_bg)
            errorFocusView = binding.etEmailUser
            hasEmailError = true
        } else {
            binding.tvInputError.visibility = View.GONE
            binding.etEmailUser.background =
                ContextCompat.getDrawable(this, DrawableIds.rounded_gray_bg_radius_25)
            hasEmailError = false
            if (!hasPasswordError && password.isNotEmpty()) {
                validatePassword()
            }
        }
    }

    private fun validatePassword() {
        val password = binding.etPasswordUser.text.toString()
        val repeatPassword = binding.etRepeatPasswordUser.text.toString()
        // Only a non-empty password is checked against isValidPassword. The error text is also
        // written to the log.
        if (!TextUtils.isEmpty(password) && !password.isValidPassword()) {
            binding.tvInputError.visibility = View.VISIBLE
            binding.tvInputError.text = getString(StringResources.authorization_invalid_password)
            logError(
                "DING>>SignUpActivity",
                getString(StringResources.authorization_invalid_password)
            )
            binding.etPasswordUser.background =
                ContextCompat.getDrawable(this, DrawableIds.rounded_red_error_bg)
            errorFocusView = binding.etPasswordUser
            hasPasswordError = true
        } else {
            binding.tvInputError.visibility = View.GONE
            binding.etPasswordUser.background =
                ContextCompat.getDrawable(this, DrawableIds.rounded_gray_bg_radius_25)
            hasPasswordError = false
            // This mirrors validateEmail: after hiding the message, the repeated password is
            // checked again if it is non-empty and not already flagged.
            if (!hasRepeatPasswordError && repeatPassword.isNotEmpty()) {
                validateRepeatPassword()
            }
        }
    }

    fun validateRepeatPassword() {
        val password = binding.etPasswordUser.text.toString()
        val repeatPassword = binding.etRepeatPasswordUser.text.toString()
        // A plain, case-sensitive string comparison of the two fields.
        if (password != repeatPassword) {
            binding.tvInputError.visibility = View.VISIBLE
            binding.tvInputError.text =
                getString(StringResources.authorization_invalid_repeat_password)
            binding.etRepeatPasswordUser.background =
                ContextCompat.getDrawable(this, DrawableIds.rounded_red_error_bg)
            errorFocusView = binding.etRepeatPasswordUser
            hasRepeatPasswordError = true
        } else {
            binding.tvInputError.visibility = View.GONE
            binding.etRepeatPasswordUser.background =
                ContextCompat.getDrawable(this, DrawableIds.rounded_gray_bg_radius_25)
            hasRepeatPasswordError = false
        }
    }

    /**
     * Hides the loader and shows the error in tvInputError; the two 604 variants are set as
     * linkified text, and other errors as plain text.
     */
    fun showError(errorMessage: SignUpViewModel.ErrorMessage) {
        setProgressVisible(false)
        binding.tvInputError.visibility = View.VISIBLE
        when (errorMessage.messageRes) {

            // If an email was typed, the 604 message is formatted with it; otherwise the social
            // variant is shown, because that message needs no email argument.
            StringResources.error_code_604 -> {
                setLinkifiedText(
                    binding.tvInputError,
                    if (binding.etEmailUser.text.toString().isNotEmpty()) {
                        getString(
                            StringResources.error_code_604,
                            binding.etEmailUser.text.toString()
                        )
                    } else {
                        getString(StringResources.error_code_604_social)
                    }
                )
            }
            StringResources.error_code_604_social -> {
                setLinkifiedText(
                    binding.tvInputError,
                    getString(StringResources.error_code_604_social)
                )
            }
            else -> {
                // Uses the string resource when messageRes is set, and the raw message otherwise.
                binding.tvInputError.text =
                    if (errorMessage.messageRes != null)
                        getString(errorMessage.messageRes!!)
                    else
                        errorMessage.message
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge setup runs before super.onCreate; enableEdgeToEdge then applies it to the
        // inflated root.
        enableEdgeToEdgeDark(this)
        super.onCreate(savedInstanceState)

        binding = SignUpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        enableEdgeToEdge(this, binding.root)

        setupToolbar()
        // The app bar gets top inset margins and the scroll view gets bottom inset padding, so
        // content clears the system bars.
        binding.appBarLayout.applyInsetsMargins(top = true)
        binding.scrollView.applyInsetsMargins(bottomPadding = true)

        if (MobileServices.isGoogleVersion) {
            resetLayoutParams()
        }

        binding.btnLogIn.setOnClickListener(this)
        binding.btnFacebook.setOnClickListener(this)
        binding.btnGoogle.setOnClickListener(this)
        binding.btnRegistration.setOnClickListener(this)

        binding.etEmailUser.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                validateEmail()
            }
        }
        // When the password field loses focus with a valid email, the password is checked. When it
        // gains focus, or the email has an error, the email is checked instead.
        binding.etPasswordUser.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus && !hasEmailError) {
                validatePassword()
            } else {
                validateEmail()
            }
        }
        // When the repeat field loses focus with no other error, the match is checked. When it
        // loses focus with an email error, the email is checked. Gaining focus, or losing it with
        // a password error, checks the password.
        binding.etRepeatPasswordUser.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus && !hasEmailError && !hasPasswordError) {
                validateRepeatPassword()
            } else if (!hasFocus && hasEmailError) {
                validateEmail()
            } else {
                validatePassword()
            }
        }

        // The Facebook callback and the state observer are attached once per creation, before the
        // user can tap a button.
        registerFacebookCallback()
        observeViewModel()
        binding.viewSignUpCheckboxes.setDataAndListeners(this)
        binding.viewSignUpData.setDataAndListeners(this)

        // hashCode serves as the activity's id, and the same value is passed to activityPaused and
        // activityResumed.
        IWA.appState.activityCreated(hashCode())
        AnalyticsTracker.trackPageView(
            this,
            resources.getString(StringResources.iwa_screen_name_signup),
            resources.getString(StringResources.gemius_screen_name_other),
            true
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the page view started by trackPageView in onCreate.
        AnalyticsTracker.endPageView()
    }

    override fun onPause() {
        super.onPause()
        // Reports a pause under the same hashCode id before recording the screen.
        IWA.appState.activityPaused(hashCode())
        AnalyticsTracker.trackActivityScreen(
            this,
            (resources.getString(StringResources.iwa_screen_name_signup))
        )
    }

    override fun onResume() {
        super.onResume()
        // Reports a resume under the same id and tracks the screen by its name together with the
        // class's simple name.
        IWA.appState.activityResumed(hashCode())
        AnalyticsTracker.trackScreenWithEvent(
            this,
            (resources.getString(StringResources.iwa_screen_name_signup)),
            SignUpActivity::class.java.simpleName
        )
    }
}
