/*
 * Hides the tutorial overlay when a hide animation ends; start and repeat events do nothing.
 */
package pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer

import android.view.View
import android.view.animation.Animation

class HideAnimationListener(private val activity: LeafletViewerActivity) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationRepeat(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        // GONE also frees the overlay's layout space.
        activity.binding.rlTutorial302.root.visibility = View.GONE
    }
}
