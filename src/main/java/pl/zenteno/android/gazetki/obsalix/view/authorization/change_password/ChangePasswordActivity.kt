/*
 * Lets the user change their password: the screen collects the old password, a new one and its
 * repeat, checks them locally and passes the old and new values to ChangePasswordViewModel.
 * onCreate must run first, because it inflates the binding that every other method reads and
 * subscribes to the view model's result. The outcome comes back through that LiveData: success
 * closes the screen, and an error shows a toast.
 */
package pl.zenteno.android.gazetki.obsalix.view.authorization.change_password

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import app.binding.ChangePasswordBinding
import app.extras.ContentUtils
import app.insets.enableEdgeToEdgeLight as applyEdgeToEdge
import app.insets.applyInsetsMargins
import app.insets.enableEdgeToEdge
import app.resources.StringResources
import app.viewmodel2.ErrorMessage
import app.viewmodel2.ViewEvent
import storage.KeyValueStore
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.zenteno.android.gazetki.obsalix.BaseActivity
import java.util.Locale

class ChangePasswordActivity : BaseActivity() {

    companion object {
        /**
         * Builds an explicit intent with no extras, for callers that open this screen.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, ChangePasswordActivity::class.java)
        }
    }
    /**
     * Assigned in onCreate, so the click and validation handlers work only after onCreate has run;
     * reading it earlier throws.
     */
    private lateinit var binding: ChangePasswordBinding


    val viewModel2: ChangePasswordViewModel by viewModel()
    private val localizer: KeyValueStore by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, ahead of inflating and setting the layout.
        applyEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = ChangePasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        enableEdgeToEdge(binding.root)
        binding.appBarLayout.applyInsetsMargins(top = true)
        binding.scrollView.applyInsetsMargins(bottom = true)
        // The hints and the button label are looked up by key in the injected store, while the
        // toolbar title below comes from a string resource, uppercased in the device locale.
        binding.etOldPassword.hint = localizer.get("api_label_126_change_password_hint_old")
        binding.etNewPassword.hint = localizer.get("api_label_126_change_password_hint_new")
        binding.etRepeatNewPassword.hint = localizer.get("api_label_126_change_password_hint_repeat")
        binding.btnChange.text = localizer.get("api_label_126_change_password_button")


        setSupportActionBar(binding.toolbar)
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            supportActionBar?.elevation = 0f
            supportActionBar?.title = getString(StringResources.main_menu_change_password).uppercase(Locale.getDefault())
        }
        // The activity is the lifecycle owner here, so events are delivered only while it is
        // active, and the observer is removed when it is destroyed.
        viewModel2.result
            .observe(this, ::handleViewState)
        //setListener
        binding.btnChange.setOnClickListener(::onSubmitClicked)
    }

    /**
     * Returns true for every item, so none falls through to default handling; only the home (up)
     * arrow acts, by closing the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        return true
    }

    private fun handleViewState(event: ViewEvent) {
        when (event) {
            // Loading is ignored, so no progress is shown; Success closes the screen and an
            // ErrorMessage shows its string resource as a long toast.
            ChangePasswordViewModel.Loading -> Unit
            ChangePasswordViewModel.Success -> finish()
            is ErrorMessage -> showErrorMessage(event.messageRes)
        }
    }

    private fun showErrorMessage(@StringRes message: Int) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    private fun onSubmitClicked(view: View?) {
        val newPassword = binding.etNewPassword.text.toString()
        val repeatNewPassword = binding.etRepeatNewPassword.text.toString()
        // If the two entries differ, this returns with no message and no focus change; only
        // matching entries reach attemptChangePassword.
        if (newPassword==repeatNewPassword) {attemptChangePassword() }
    }

    fun attemptChangePassword() {
        // Store values at the time of the attempt.
        val newPassword = binding.etNewPassword.text.toString()
        val repeatNewPassword = binding.etRepeatNewPassword.text.toString()

        var focusView: View? = null
        var cancel = false


        // Check for a valid password, if the user entered one.
        if (!TextUtils.isEmpty(newPassword) && !ContentUtils.isValidPassword(newPassword)) {
            focusView = binding.etNewPassword
            cancel = true
        }
        // This check runs after the format check, so a mismatch takes the focus: a new password
        // that fails isValidPassword plus a different repeat leaves the focus on the repeat field.
        if (newPassword != repeatNewPassword) {
            focusView =  binding.etRepeatNewPassword
            cancel = true
        }

        if (cancel) {
            // There was an error; don't attempt the change and focus the field with the error.
            focusView?.requestFocus()
        } else {
            // The old password is sent without any check, and the fields are read again here
            // instead of reusing the locals.
            viewModel2.changePassword(binding.etOldPassword.text.toString(), binding.etNewPassword.text.toString())
        }
    }

}
