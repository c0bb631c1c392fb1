/*
 * Shows the personal-data information paragraphs of the sign-up screen and links a phrase in each
 * paragraph to the privacy policy. setDataAndListeners, called with the hosting BaseActivity,
 * first fills the administration paragraph with the company name and then attaches six link spans.
 * Every link opens the same authorization_obsalix_private_link URL and is drawn without an
 * underline in colorPrimary. The links differ only in which label and which phrase carry them.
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
import app.binding.SignupDataBinding
import pl.obsalix.rodo.RodoAppConnector
import pl.zenteno.android.gazetki.obsalix.BaseActivity
import app.resources.ColorIds
import app.resources.StringResources
import app.insets.setClickableSpan
import app.extras.openUrl

class SignUpDataView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated into this FrameLayout at construction, so every label already exists when
     * setDataAndListeners is called.
     */
    private val binding: SignupDataBinding = SignupDataBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Builds one ClickableSpan per label, each with the same onClick and styling. Each span is
     * attached to the phrase passed as the first argument of setClickableSpan.
     */
    private fun setListeners(w: BaseActivity) {
        val administrationClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
                context.getString(StringResources.authorization_obsalix_private_link).openUrl(w)
            }

            // Keeps the base link styling from super, then removes the underline and replaces the
            // color with colorPrimary resolved from the activity.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = ContextCompat.getColor(w, ColorIds.colorPrimary)
            }
        }
        val purposeClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
                context.getString(StringResources.authorization_obsalix_private_link).openUrl(w)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = ContextCompat.getColor(w, ColorIds.colorPrimary)
            }
        }
        val basisClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
                context.getString(StringResources.authorization_obsalix_private_link).openUrl(w)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = ContextCompat.getColor(w, ColorIds.colorPrimary)
            }
        }
        val recipientsClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
                context.getString(StringResources.authorization_obsalix_private_link).openUrl(w)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = ContextCompat.getColor(w, ColorIds.colorPrimary)
            }
        }
        val yourRightsClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
                context.getString(StringResources.authorization_obsalix_private_link).openUrl(w)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = ContextCompat.getColor(w, ColorIds.colorPrimary)
            }
        }
        val linkClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
                context.getString(StringResources.authorization_obsalix_private_link).openUrl(w)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = ContextCompat.getColor(w, ColorIds.colorPrimary)
            }
        }
        // Four labels link their authorization_span_more phrase. tvYourRights links its
        // authorization_span_here phrase, and tvAdditionalInformation links its
        // authorization_span_private phrase.
        binding.tvAdministrationData.setClickableSpan(context.getString(StringResources.authorization_span_more),administrationClick)
        binding.tvPurposeData.setClickableSpan(context.getString(StringResources.authorization_span_more),purposeClick)
        binding.tvLegalBasis.setClickableSpan(context.getString(StringResources.authorization_span_more),basisClick)
        binding.tvRecipientsData.setClickableSpan(context.getString(StringResources.authorization_span_more),recipientsClick)
        binding.tvYourRights.setClickableSpan(context.getString(StringResources.authorization_span_here),yourRightsClick)
        binding.tvAdditionalInformation.setClickableSpan(context.getString(StringResources.authorization_span_private),linkClick)
    }

    /**
     * Fills the administration template with RodoAppConnector.keywordsData.companyName.
     */
    fun setAdministrationText() {
        binding.tvAdministrationData.text = resources.getString(
                StringResources.authorization_administration_data,
                RodoAppConnector.keywordsData.companyName
        )
    }

    internal fun setDataAndListeners(activity: BaseActivity) {
        // Runs before setListeners because tvAdministrationData also gets a span there. Setting
        // its text afterwards would replace the text that the span was applied to.
        setAdministrationText()
        setListeners(activity)
    }
}
