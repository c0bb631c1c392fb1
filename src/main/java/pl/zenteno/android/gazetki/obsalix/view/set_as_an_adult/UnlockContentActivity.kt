package pl.zenteno.android.gazetki.obsalix.view.set_as_an_adult

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import app.binding.AdultRegulationsBinding
import pl.zenteno.android.gazetki.obsalix.BaseActivity
import pl.zenteno.android.gazetki.obsalix.R

/**
 * Adult-content gate: the user confirms being an adult by ticking the box and accepting. Accepting
 * stores the unlock flag that UnlockAdultPrefs reads and ends with RESULT_OK; cancelling or going
 * back ends with RESULT_CANCELED.
 */
class UnlockContentActivity : BaseActivity() {

    private val sharedPreferences: SharedPreferences by lazy(SharedPreferencesInjector(this, null, null))

    private lateinit var binding: AdultRegulationsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AdultRegulationsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.adult_content_title)

        binding.btnAccept.setOnClickListener {
            // Accepting without the confirmation ticked only reminds the user to tick it.
            if (binding.cbAsAdult.isChecked) {
                unlockContent()
            } else {
                Toast.makeText(this, R.string.adult_toast, Toast.LENGTH_SHORT).show()
            }
        }
        binding.btnCancel.setOnClickListener { cancel() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            cancel()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun unlockContent() {
        sharedPreferences.edit().putBoolean(KEY_UNLOCK_ADULT_CONTENT, true).apply()
        setResult(RESULT_OK)
        finish()
    }

    private fun cancel() {
        setResult(RESULT_CANCELED)
        finish()
    }

    companion object {
        /**
         * The key app.interactor.UnlockAdultPrefs reads.
         */
        private const val KEY_UNLOCK_ADULT_CONTENT = "pl.zenteno.android.gazetki.obsalix.EXTRA_UNLOCK_ADULT_CONTENT"

        fun newIntent(context: Context): Intent = Intent(context, UnlockContentActivity::class.java)

        fun createIntent(context: Context): Intent = newIntent(context)
    }
}
