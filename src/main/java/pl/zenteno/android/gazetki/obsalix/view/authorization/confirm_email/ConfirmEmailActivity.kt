/*
 * Puts the address from the EMAIL extra on screen and gives the user two ways out, the toolbar's
 * up arrow and the close button, and both just finish the activity. onCreate sets the window
 * styling before super.onCreate and then inflates the binding and applies the insets. It sets the
 * toolbar last.
 */
package pl.zenteno.android.gazetki.obsalix.view.authorization.confirm_email

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import app.binding.ConfirmEmailBinding
import app.insets.applyInsetsMargins
import app.insets.enableEdgeToEdge
import app.insets.enableEdgeToEdgeStyled
import app.resources.StringResources
import pl.zenteno.android.gazetki.obsalix.BaseActivity
import java.util.Locale

/**
 * Shown after an e-mail sign-up: tells the user that a confirmation link was sent to the given
 * address. Closing it returns to whatever sign-up started next (the store picker on a first
 * launch).
 */
class ConfirmEmailActivity : BaseActivity() {

    private lateinit var binding: ConfirmEmailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdgeStyled()
        super.onCreate(savedInstanceState)
        binding = ConfirmEmailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        enableEdgeToEdge(binding.root)
        // The app bar gets its margin from the top inset only, so the toolbar sits below the
        // status bar while the rest of the screen draws edge to edge.
        binding.appBarLayout.applyInsetsMargins(top = true)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            // The title is upper-cased with the device's default locale, so language-specific case
            // rules follow the user's settings.
            title = getString(StringResources.authorization_confirm_your_email).uppercase(Locale.getDefault())
        }

        // A missing EMAIL extra shows empty text instead of the string "null".
        binding.confirmEmail.text = intent.getStringExtra(EXTRA_EMAIL).orEmpty()
        binding.btnClose.setOnClickListener { finish() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow finishes this screen like the close button; it does not open a parent
        // activity.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val EXTRA_IS_START_APPLICATION = "IS_START_APPLICATION"
        private const val EXTRA_EMAIL = "EMAIL"

        /**
         * Both extras are always put, and the address is passed on as given, without validation.
         */
        fun createIntent(context: Context, isStartApplication: Boolean, email: String): Intent =
            Intent(context, ConfirmEmailActivity::class.java)
                .putExtra(EXTRA_IS_START_APPLICATION, isStartApplication)
                .putExtra(EXTRA_EMAIL, email)
    }
}
