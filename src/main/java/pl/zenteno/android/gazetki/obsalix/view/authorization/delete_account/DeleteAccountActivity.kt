/*
 * Shows a delete-account screen that asks for the password only on email accounts, sends the
 * request through DeleteAccountViewModel, and switches to a success layout once the model reports
 * LoggedAccount. The click handler validates the password, shows the loader and calls
 * deleteAccount. Results come back through the LiveData observed in onCreate, which hides the
 * loader and then shows an inline error, a toast or the success state. The viewType field is the
 * shared mode: showSuccessState sets it to SUCCESS, and from then on the back, toolbar and OK
 * paths finish with RESULT_OK instead of simply closing.
 */
package pl.zenteno.android.gazetki.obsalix.view.authorization.delete_account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import app.binding.DeleteAccountBinding
import app.extras.ViewUtils
import app.extras.logDebug
import app.insets.applyInsetsPadding as applyInsets
import app.insets.enableEdgeToEdge
import app.insets.enableEdgeToEdgeStyled
import java.util.Locale
import androidx.core.content.ContextCompat
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.obsalix.msb.core.MobileServices
import pl.zenteno.android.gazetki.obsalix.BaseActivity
import pl.zenteno.android.gazetki.obsalix.domain.repository.TypeOfAccount
import pl.zenteno.android.gazetki.obsalix.view.main.menu.MenuActivity
import app.resources.DrawableIds
import app.resources.StringResources
import app.viewmodel2.ErrorMessage

class DeleteAccountActivity : BaseActivity() {

    private val viewModel2: DeleteAccountViewModel by viewModel()
    /**
     * Set only by validatePassword, so it stays false for non-email accounts, whose password is
     * never validated.
     */
    private var passwordInvalid = false
    private lateinit var binding: DeleteAccountBinding

    /**
     * Starts as DELETE and becomes SUCCESS only in showSuccessState; setupToolbar and the exit
     * paths read it to pick the title, the icon and the result.
     */
    private var viewType = DeleteAccountViewType.DELETE

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdgeStyled()
        super.onCreate(savedInstanceState)
        binding = DeleteAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        enableEdgeToEdge(binding.root)
        binding.appBar.applyInsets(top = true)
        binding.root.applyInsets(left = false, bottom = true)

        // The screen starts on the form layout, and the password row stays hidden unless the model
        // reports an email account.
        binding.layoutDeleteAccountSuccess.visibility = View.GONE
        binding.layoutDeleteAccount.visibility = View.VISIBLE
        binding.layoutPassword.visibility =
            if (!viewModel2.isEmailAccount()) View.GONE else View.VISIBLE
        setupToolbar()

        binding.btnDeleteAccount.setOnClickListener {
            // Validation runs only for email accounts, so other accounts go straight to
            // deleteAccount with whatever text the field holds.
            if (viewModel2.isEmailAccount()) validatePassword()

            if (!passwordInvalid) {
                setProgressVisible(true)
                viewModel2.deleteAccount(binding.etPassword.text.toString())
            } else {
                binding.etPassword.requestFocus()
            }
        }
        // Each handled event hides the loader first. DeleteAccountError shows its text inline,
        // LoggedAccount signs out the provider named by its type and shows success, and
        // ErrorMessage shows a long toast.
        viewModel2.getState().observe(this@DeleteAccountActivity) {
            when (it) {
                is DeleteAccountViewModel.DeleteAccountError -> {
                    setProgressVisible(false)
                    with(binding.inputError) {
                        visibility = View.VISIBLE
                        text = it.message
                    }
                }
                is DeleteAccountViewModel.LoggedAccount -> {
                    setProgressVisible(false)
                    signOutProvider(it.loggedAccountType)
                    showSuccessState()
                }
                is ErrorMessage -> {
                    setProgressVisible(false)
                    Toast.makeText(this, it.message(), Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    override fun onBackPressed() {
        // After success, back returns RESULT_OK with the launching intent; otherwise it falls
        // through to the dispatcher's default handling.
        if (viewType == DeleteAccountViewType.SUCCESS) {
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        actionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)

            // showSuccessState calls this again after changing viewType, so the SUCCESS branch
            // swaps the up arrow for a close icon and the success title; both titles are
            // uppercased in the default locale.
            when (viewType) {
                DeleteAccountViewType.SUCCESS -> {
                    it.setHomeAsUpIndicator(DrawableIds.ic_close_white)
                    it.setTitle(
                        getString(StringResources.delete_account_delete_success_actionbar_title)
                            .uppercase(Locale.getDefault())
                    )
                }
                else -> {
                    it.setTitle(
                        getString(StringResources.main_menu_account_delete).uppercase(Locale.getDefault())
                    )
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Home finishes either way, but only the success state sets RESULT_OK first.
            if (viewType == DeleteAccountViewType.SUCCESS) {
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                finish()
            }
        }
        // Returns true for every item, including ones other than home.
        return true
    }
    private fun showSuccessState() {
        binding.layoutDeleteAccountSuccess.visibility = View.VISIBLE
        // The form becomes INVISIBLE rather than GONE, so it keeps its layout space while the
        // success layout is shown.
        binding.layoutDeleteAccount.visibility = View.INVISIBLE
        ViewUtils.hideKeyboard(binding.etPassword, this)

        // viewType must change before setupToolbar runs, because setupToolbar reads it to choose
        // the close icon and the success title.
        viewType = DeleteAccountViewType.SUCCESS
        setupToolbar()

        // The OK button is wired only once success is reached, and it exits the same way as back
        // and home do in that state.
        binding.btnOk.setOnClickListener {
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private fun setProgressVisible(visible: Boolean) {
        binding.refreshLoader.root.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun validatePassword() {
        // An empty field marks the password invalid, shows and logs the empty-password message and
        // paints the field red; any non-empty text clears the error and restores the gray
        // background.
        if (TextUtils.isEmpty(binding.etPassword.text.toString())) {
            binding.inputError.visibility = View.VISIBLE
            binding.inputError.text = getString(StringResources.authorization_empty_password)
            logDebug(TAG, getString(StringResources.authorization_empty_password))

            binding.etPassword.background = ContextCompat.getDrawable(
                this@DeleteAccountActivity,
                DrawableIds.rounded_red_error_bg
            )
            passwordInvalid = true
        } else {
            binding.inputError.visibility = View.INVISIBLE
            binding.etPassword.background = ContextCompat.getDrawable(
                this@DeleteAccountActivity,
                DrawableIds.rounded_gray_bg_radius_25
            )
            passwordInvalid = false
        }
    }

    /**
     * Ends the screen the same way as the success exits do, with RESULT_OK and the launching
     * intent.
     */
    fun finishWithResult() {
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun signOutProvider(loggedAccountType: String) {
        // Google sign-out runs only when the type matches GOOGLE_TYPE's value and MobileServices
        // reports Google available; Facebook logout needs only the type match.
        if (loggedAccountType == TypeOfAccount.GOOGLE_TYPE.value && MobileServices.isGoogleAvailable()) {
            val googleApiClient =
                GoogleSignIn.getClient(this, MenuActivity.signInOptions)
            googleApiClient.signOut()
        }
        if (loggedAccountType == TypeOfAccount.FACEBOOK_TYPE.value) {
            LoginManager.getInstance().logOut()
        }
    }

    companion object IntentFactory {
        private const val TAG = "DING>>DeleteAccountActivity"

        /**
         * Builds an explicit intent for this screen with no extras.
         */
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, DeleteAccountActivity::class.java)
            return intent
        }
    }
}
