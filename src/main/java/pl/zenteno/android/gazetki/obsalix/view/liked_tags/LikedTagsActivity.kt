/*
 * Hosts the liked-tags screen. onCreate turns on edge-to-edge drawing before super.onCreate and
 * inflates the view binding. It then installs the toolbar as the action bar with an up arrow and
 * an uppercased title, and adds a top inset margin to the app bar. The list itself lives in
 * LikedTagsFragment, which is placed into the container only on a fresh start. Both the system
 * back button and the toolbar up arrow go through the back-pressed dispatcher.
 */
package pl.zenteno.android.gazetki.obsalix.view.liked_tags

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import app.analytics2.AnalyticsTracker
import app.binding.LikedTagsBinding
import app.insets.applyInsetsMargins
import app.insets.enableEdgeToEdge
import app.insets.enableEdgeToEdgeStyled
import pl.zenteno.android.gazetki.obsalix.BaseActivity
import resources.R
import java.util.Locale

/**
 * Activity that shows "Liked products" (list of offer-tags)
 */
class LikedTagsActivity : BaseActivity() {

    companion object {
        /**
         * Builds an explicit intent for this screen; it carries no extras.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, LikedTagsActivity::class.java)
        }
    }

    private lateinit var binding: LikedTagsBinding

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            // Uppercasing uses the device's default locale, so the title's casing follows that
            // locale's rules.
            title = getString(R.string.main_menu_likes_products).uppercase(Locale.getDefault())
        }
    }

    override fun onBackPressed() {
        onBackPressedDispatcher.onBackPressed()
        // The screen is tracked under the liked-tags screen name only after the dispatcher has
        // handled back.
        AnalyticsTracker.trackActivityScreen(this, getString(R.string.gemius_screen_name_liked_tags))
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdgeStyled()

        super.onCreate(savedInstanceState)

        binding = LikedTagsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        enableEdgeToEdge(binding.root)
        setupToolbar()
        binding.appBarLayout.applyInsetsMargins(
            applyTop = true
        )

        // On recreation the fragment manager restores the existing fragment, so replacing again
        // would make a fresh instance; this check limits the replace to the first creation.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, LikedTagsFragment.newInstance())
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> onBackPressedDispatcher.onBackPressed()
        }
        // Returns true for every item, so no selection falls through to the superclass handling.
        return true
    }
}
