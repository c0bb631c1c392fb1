/*
 * Shows a five-star rating screen. Tapping a star lights that star and every star before it, and
 * switches which action button is visible. Stars one to four show the contact button, and only the
 * fifth shows the store button. The contact button opens the in-app contact screen for a logged-in
 * user, or an email chooser otherwise, and then closes this screen. The store button tries the
 * store app's `market:` link and falls back to the web page. The bar padding, toolbar and click
 * listeners are all set in `onCreate` once the binding exists.
 */
package pl.zenteno.android.gazetki.obsalix.view.rate

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import app.analytics2.AnalyticsTracker
import app.binding.RateUsBinding
import app.insets.applyInsetsPadding
import app.insets.enableEdgeToEdgeLight as applyWindowInsets
import app.insets.enableEdgeToEdge
import app.resources.DrawableIds
import app.resources.StringResources
import java.util.Locale
import pl.obsalix.msb.core.UserSession
import pl.zenteno.android.gazetki.obsalix.BaseActivity
import pl.zenteno.android.gazetki.obsalix.view.contact.ContactActivity

@Suppress("DEPRECATION")
class RateUsActivity : BaseActivity() {

    // ── View Binding ────────────────────────────────────────────────────
    private lateinit var binding: RateUsBinding

    // ── Lifecycle ───────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        applyWindowInsets()
        super.onCreate(savedInstanceState)
        binding = RateUsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        enableEdgeToEdge(binding.root)

        setupToolbar()

        // The app bar is padded at the top and the scroll view at the bottom, so under
        // edge-to-edge the content clears the system bars at both edges.
        binding.appBarLayout.applyInsetsPadding(top = true)
        binding.scrollView.applyInsetsPadding(bottom = true)

        setupClickListeners()

        // The page view is sent under the menu screen name from the string resources.
        AnalyticsTracker.sendGemiusPageView(this, resources.getString(StringResources.gemius_screen_name_menu), true)
    }

    /**
     * Every item returns true, and only Up does anything, which is to route to the back
     * dispatcher.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
        }
        return true
    }

    // ── Private methods ─────────────────────────────────────────────────

    /** Configures the toolbar instead of using default action bar. */
    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            // The title is upper-cased with the device's default locale, and it is set only when
            // an action bar exists.
            supportActionBar?.title = getString(StringResources.main_menu_rate_us).uppercase(Locale.getDefault())
        }
    }

    /**
     * The star taps only swap star backgrounds and button visibility. The chosen rating is not
     * kept in any field of this class.
     */
    fun setupClickListeners() {
        with(binding) {
            btnContactUs.setOnClickListener {
                // Login state is checked when the button is tapped, not when the screen opens.
                if (UserSession.isLoggedIn()) {
                    startActivity(ContactActivity.createIntent(this@RateUsActivity))
                } else {
                    // When not logged in, the email intent from
                    // `MainActivity.createContactEmailIntent()` is wrapped in a chooser so the
                    // user picks the mail app.
                    startActivity(
                        Intent.createChooser(
                            pl.zenteno.android.gazetki.obsalix.view.main.MainActivity.createContactEmailIntent(),
                            ""
                        )
                    )
                }
                // This runs after either branch, so going back from the contact screen or the mail
                // app skips this screen.
                finish()
            }
            btnPlayStore.setOnClickListener {
                // The `market:` link needs an installed app that handles it. Without one
                // `ActivityNotFoundException` is thrown, and the web URL for the same package name
                // is used instead.
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=$packageName")
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    // This fallback launch is not wrapped in try, so if nothing handles the web
                    // link its exception propagates.
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                        )
                    )
                }
            }

            // Each star listener writes all five backgrounds, so the result does not depend on
            // earlier taps. For example, tapping star 3 after star 5 lights stars 1–3, dims stars
            // 4–5, and shows contact in place of the store button.
            star1.setOnClickListener {
                btnPlayStore.visibility = View.GONE
                btnContactUs.visibility = View.VISIBLE
                star1.setBackgroundResource(DrawableIds.ic_rate_star_on)
                star2.setBackgroundResource(DrawableIds.ic_rate_star_off)
                star3.setBackgroundResource(DrawableIds.ic_rate_star_off)
                star4.setBackgroundResource(DrawableIds.ic_rate_star_off)
                star5.setBackgroundResource(DrawableIds.ic_rate_star_off)
            }

            star2.setOnClickListener {
                btnPlayStore.visibility = View.GONE
                btnContactUs.visibility = View.VISIBLE
                star1.setBackgroundResource(DrawableIds.ic_rate_star_on)
                star2.setBackgroundResource(DrawableIds.ic_rate_star_on)
                star3.setBackgroundResource(DrawableIds.ic_rate_star_off)
                star4.setBackgroundResource(DrawableIds.ic_rate_star_off)
                star5.setBackgroundResource(DrawableIds.ic_rate_star_off)
            }

            star3.setOnClickListener {
                btnPlayStore.visibility = View.GONE
                btnContactUs.visibility = View.VISIBLE
                star1.setBackgroundResource(DrawableIds.ic_rate_star_on)
                star2.setBackgroundResource(DrawableIds.ic_rate_star_on)
                star3.setBackgroundResource(DrawableIds.ic_rate_star_on)
                star4.setBackgroundResource(DrawableIds.ic_rate_star_off)
                star5.setBackgroundResource(DrawableIds.ic_rate_star_off)
            }

            star4.setOnClickListener {
                btnPlayStore.visibility = View.GONE
                btnContactUs.visibility = View.VISIBLE
                star1.setBackgroundResource(DrawableIds.ic_rate_star_on)
                star2.setBackgroundResource(DrawableIds.ic_rate_star_on)
                star3.setBackgroundResource(DrawableIds.ic_rate_star_on)
                star4.setBackgroundResource(DrawableIds.ic_rate_star_on)
                star5.setBackgroundResource(DrawableIds.ic_rate_star_off)
            }

            star5.setOnClickListener {
                // Only this listener shows the store button and hides the contact button.
                btnPlayStore.visibility = View.VISIBLE
                btnContactUs.visibility = View.GONE
                star1.setBackgroundResource(DrawableIds.ic_rate_star_on)
                star2.setBackgroundResource(DrawableIds.ic_rate_star_on)
                star3.setBackgroundResource(DrawableIds.ic_rate_star_on)
                star4.setBackgroundResource(DrawableIds.ic_rate_star_on)
                star5.setBackgroundResource(DrawableIds.ic_rate_star_on)
            }
        }
    }

    /**
     * The intent carries no extras, since this screen reads none.
     */
    companion object IntentFactory {
        /**
         * Creates an [Intent] pointing to [RateUsActivity].
         *
         * @return An [Intent] pointing to [RateUsActivity].
         */
        fun newIntent(context: Context): Intent =
            Intent(context, RateUsActivity::class.java)
    }
}
