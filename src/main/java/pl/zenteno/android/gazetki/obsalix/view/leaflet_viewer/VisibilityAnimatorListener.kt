/*
 * Toggles the toolbar around a show or hide animation: made visible before it starts, removed
 * after it ends.
 */
package pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class VisibilityAnimatorListener(
    private val show: Boolean,
    private val activity: LeafletViewerActivity
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // Hiding waits for the end so the toolbar stays visible while it animates out.
        if (!show) activity.binding.toolbar.visibility = View.GONE
    }

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        if (show) activity.binding.toolbar.visibility = View.VISIBLE
    }
}
