/*
 * Shows the sign-up consent checkboxes for age and personal-data processing, plus a check-all box
 * that sets both at once. setDataAndListeners must be called with the hosting BaseActivity. It
 * fills the privacy label with the company name, links a phrase in the age label to the regulation
 * page and installs the check-all listener. The form then reads the result through
 * areRequiredChecked and selectedConsents.
 */
package pl.zenteno.android.gazetki.obsalix.view.authorization.signup

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.binding.SignupCheckboxesBinding
import pl.obsalix.rodo.RodoAppConnector
import pl.zenteno.android.gazetki.obsalix.BaseActivity
import app.resources.ColorIds
import app.resources.StringResources
import app.insets.setClickableSpan
import app.extras.openUrl

class SignUpCheckboxesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated into this FrameLayout at construction, so the checkboxes exist before
     * setDataAndListeners runs.
     */
    private val binding: SignupCheckboxesBinding =
        SignupCheckboxesBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Turns the birthday phrase inside the age label into a link that opens the regulation URL
     * with the given activity. The link is drawn without an underline, in colorPrimary resolved
     * from that activity.
     */
    private fun setListeners(w: BaseActivity) {
        val regulaminClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
                context.getString(StringResources.authorization_obsalix_regulamin_link).openUrl(w)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = ContextCompat.getColor(w, ColorIds.colorPrimary)
            }
        }
        binding.checkAge.setClickableSpan(context.getString(StringResources.authorization_birthday_span_part), regulaminClick)
    }

    fun setSelectAllListener() {
        // Copies the check-all state to both boxes on each click. Ticking a single box never
        // updates checkAll, so checkAll can stay unchecked while both boxes are ticked, or stay
        // checked after one box is cleared.
        binding.checkAll.setOnClickListener {
            if (binding.checkAll.isChecked()) {
                binding.checkAge.isChecked = true
                binding.checkPrivateData.isChecked = true
            } else {
                binding.checkAge.isChecked = false
                binding.checkPrivateData.isChecked = false
            }
        }
    }

    fun isAgeChecked() = binding.checkAge.isChecked()
    fun isPrivacyChecked() = binding.checkPrivateData.isChecked()

    /**
     * Both the age and the privacy consent are required to register.
     */
    fun areRequiredChecked() = isAgeChecked() && isPrivacyChecked()

    /**
     * The personal-data consent sent with the registration.
     */
    fun selectedConsents() = isPrivacyChecked()

    /**
     * The privacy label is a template filled with RodoAppConnector.keywordsData.companyName.
     */
    fun setPrivacyText() {
        binding.checkPrivateData.text = resources.getString(
                StringResources.authorization_private,
                RodoAppConnector.keywordsData.companyName
        )
    }
    /**
     * Sets the privacy text first, then the link span and the check-all listener; they touch
     * different views apart from the shared binding.
     */
    internal fun setDataAndListeners(activity: BaseActivity) {
        setPrivacyText()
        setListeners(activity)
        setSelectAllListener()
    }
}
