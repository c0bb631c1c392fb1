package pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import androidx.core.graphics.Insets

// Runs once after the first layout and sizes the bottom sheet from the bottom bar height.
class BottomSheetLayoutListener(
    private val behavior: BottomSheetBehavior<*>,
    private val activity: LeafletViewerActivity,
    private val metrics: Insets
) :
    View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing itself first makes this run once; later layout passes leave the sheet size
        // alone.
        view.removeOnLayoutChangeListener(this)
        // The bar height is read after layout, when it is measured. With a 120 px bar and a bottom inset of 16
        // the value is 136.
        behavior.setPeekHeight(activity.binding.bottomBarView.root.height + metrics.bottom)
    }
}
