/*
 * Shows a contact form with an email field, a message field and a radio group of topics, plus
 * collapsible information sections. Submitting runs a chain of checks: validateForm checks the
 * email, then calls validateMessage, which calls submitForm only for a non-blank message.
 * submitForm hands the topic name, message and email to ContactViewModel.send. The activity
 * observes the view model's state LiveData and turns each ViewEvent into loader visibility, a
 * toast or a prefilled email. Clicking a section header shows or hides the content view paired
 * with it.
 */
package pl.zenteno.android.gazetki.obsalix.view.contact

import app.analytics2.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.Observer
import app.viewmodel2.ErrorMessage
import app.viewmodel2.ViewEvent
import app.binding.ContactBinding
import app.insets.applyInsetsPadding
import app.insets.enableEdgeToEdge
import app.insets.enableEdgeToEdgeStyled
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.obsalix.rodo.RodoAppConnector
import pl.zenteno.android.gazetki.obsalix.BaseActivity
import pl.zenteno.android.gazetki.obsalix.domain.repository.ContactType
import res.R
import app.extras.ContentUtils
import java.util.Locale

class ContactActivity : BaseActivity() {
    companion object {
        /**
         * Builds an explicit intent with no extras, since onCreate reads nothing from the intent.
         */
        fun createIntent(context: Context) = Intent(context, ContactActivity::class.java)
    }

    private lateinit var binding:ContactBinding

    private var errorView: View? = null

    /**
     * The Koin viewModel delegate creates this lazily, so the view model is first built when
     * onCreate touches it.
     */
    val viewModel: ContactViewModel by viewModel()

    /**
     * Loading makes refreshLoader visible, and an error or a sent message hides it again.
     */
    private fun handleState(it: ViewEvent) {
        // EmailSent leaves the loader as it is and only fills the email field.
        when (it) {
            is ErrorMessage -> {
                // Errors hide the loader before the toast so the spinner does not stay up after a
                // failed send.
                binding.refreshLoader.visibility = View.GONE
                Toast.makeText(
                        this,
                        it.messageRes,
                        Toast.LENGTH_LONG
                ).show()
            }

            is ContactViewModel.Loading -> binding.refreshLoader.visibility = View.VISIBLE

            is ContactViewModel.Sent -> binding.refreshLoader.visibility = View.GONE

            is ContactViewModel.EmailSent -> binding.etEmailUser.setText(it.email)
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            // The menu title is shown in upper case, using the device's default locale.
            val title = getString(R.string.main_menu_contact_to_us).uppercase(Locale.getDefault())
            setTitle(title)
        }
    }

    private fun onSubmitClick(v: View) = validateForm()

    private fun validateForm() {
            // The email is lowercased only for the checks below, while submitForm sends the
            // field's raw text.
            val mailUser = binding.etEmailUser.text.toString().lowercase(Locale.getDefault())
            // The empty case is tested first, so isValidEmail only sees non-empty text. Either
            // failure paints the field red and ends the chain, so the message is not checked.
            when {
                TextUtils.isEmpty(mailUser) -> {
                    binding.tvInputError.visibility = View.VISIBLE
                    binding.tvInputError.text =  getString(R.string.authorization_empty_email)
                    binding.etEmailUser.background = ContextCompat.getDrawable(this, R.drawable.rounded_red_error_bg)
                    errorView = binding.etEmailUser
                }

                !ContentUtils.isValidEmail(mailUser) -> {
                    binding.tvInputError.visibility = View.VISIBLE
                    binding.tvInputError.text = getString(R.string.authorization_invalid_email)
                    binding.etEmailUser.background = ContextCompat.getDrawable(this, R.drawable.rounded_red_error_bg)
                    errorView = binding.etEmailUser
                }

                else -> {
                    // Clears any earlier error look before moving on to the message check.
                    binding.tvInputError.visibility = View.GONE
                    binding.etEmailUser.background =
                        ContextCompat.getDrawable(this, R.drawable.rounded_gray_bg_radius_25)
                    validateMessage()
                }
            }
        }

    fun validateMessage() {
        val content = binding.etContactText.text
        // isBlank treats whitespace-only text, such as three spaces, as empty. The field then
        // turns red with no text message, and nothing is sent.
        if (content.isBlank()) {
            binding.etContactText.background =
                ContextCompat.getDrawable(
                    this,
                    R.drawable.rounded_red_error_bg
                )
        } else {
            binding.etContactText.background =
                ContextCompat.getDrawable(this, R.drawable.rounded_gray_bg_radius_25)
            submitForm()
        }
    }

    fun submitForm() {
        // Falls back to PUSH_ERROR when no ContactType's typeId equals the checked id, for example
        // when nothing is checked and the group reports -1. The loop does not stop at a match, so
        // if two entries shared an id the later one would win.
        var selectedType = ContactType.PUSH_ERROR.typeName
        for (type in ContactType.entries) {
            if (type.typeId == binding.rgContactTopic.getCheckedRadioButtonId()) {
                selectedType = type.typeName
            }
        }
        viewModel.send(
                selectedType,
                binding.etContactText.text.toString(),
                binding.etEmailUser.text.toString())
    }

    private fun toggleSection(toggleView: TextView, icon: TextView, v: View) {
        // The current visibility decides the direction: a GONE section opens with an up arrow, and
        // any other state closes it with a down arrow. The arrow goes in the right-hand slot, and
        // the zeros clear the other three drawables.
        if (toggleView.visibility == View.GONE) {
            icon.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_arrow_up_black,
                    0
            )
            toggleView.visibility = View.VISIBLE
        } else {
            icon.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_arrow_down_black,
                    0
            )
            toggleView.visibility = View.GONE
        }
    }

    fun setupPurposeSections() {
        // The four topic buttons get ContactType's typeIds, 1 to 4 in its order, as their ids.
        binding.rgContactTopic.children.forEachIndexed { index, button -> button.id = index + 1 }
        // After the renumbering above, id 1 is the first child, so the first topic starts
        // selected.
        binding.rgContactTopic.check(1)
        binding.btnSent.setOnClickListener { v: View ->
            onSubmitClick(v)
        }
        bindToggle(binding.tvPurposeDataContent, binding.tvPurposeData)
        bindToggle(binding.tvLegalBasisContent, binding.tvLegalBasis)
        bindToggle(binding.tvRecipientsDataContent, binding.tvRecipientsData)
        bindToggle(binding.tvYourDataContent, binding.tvYourData)
        bindToggle(binding.tvYourRightsContent, binding.tvYourRights)
        bindToggle(binding.tvAdditionalInformationContent, binding.tvAdditionalInformation)
        bindToggle(binding.tvRightWithdrawContent, binding.tvRightWithdraw)
        bindToggle(binding.tvRightControlContent, binding.tvRightControl)
        bindToggle(binding.tvInformationProvidingContent, binding.tvInformationProviding)
    }

    fun setupAdministrationText() {
        // Fills the four placeholders of the administration text with the company name, address,
        // Krs and Nip from RodoAppConnector.keywordsData, in that order.
        val data = RodoAppConnector.keywordsData
        binding.tvAdministrationDataContent.text = resources.getString(
                R.string.contact_form_administration_data_content,
                data.companyName,
                data.companyAddress,
                data.companyKrs,
                data.companyNip
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate. enableEdgeToEdge comes after setContentView because it takes
        // the inflated root.
        enableEdgeToEdgeStyled(this)
        super.onCreate(savedInstanceState)
        binding = ContactBinding.inflate(layoutInflater)
        setContentView(binding.root)
        enableEdgeToEdge(this, binding.root)

        // The app bar takes the top insets and the scroll view the bottom ones, so the content
        // clears the system bars.
        applyInsetsPadding(binding.appBarLayout, top = true)
        applyInsetsPadding(binding.scrollView, bottom = true)

        // LiveData keeps its last value, so an EmailSent set by loadUserEmail is delivered once
        // the activity is started.
        viewModel.state.observe(this, Observer<ViewEvent> { handleState(it) })
        viewModel.loadUserEmail()
        setupToolbar()
        setupAdministrationText()
        setupPurposeSections()
        val screenName = resources.getString(R.string.gemius_screen_name_menu)
        AnalyticsTracker.sendGemiusPageView(this, screenName, true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
        }
        // Returns true for every item, home or not, so no menu item reaches the superclass.
        return true
    }

    /**
     * The header view also carries the arrow icon that toggleSection swaps.
     */
    fun bindToggle(contentView: TextView, headerView: TextView) {
        headerView.setOnClickListener { v: View ->
            toggleSection(contentView, headerView, v)
        }
    }
}
