package pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer

import android.content.ComponentCallbacks
import androidx.lifecycle.c1_2
import kotlin.jvm.internal.Lambda
import androidx.savedstate.ktx.i_2

// Builds the view model owner from the component itself, with its saved state registry when it has one.
class LeafletViewerActivityViewModel1(
    private val callbacks: ComponentCallbacks,
) : Lambda<wh.a_2>(0),
    Function0<wh.a_2> {
    /**
     * The hard cast throws ClassCastException when the component is not a c1_2. The safe cast
     * gives null instead.
     */
    override fun invoke(): wh.a_2 =
        wh.a_2.c.a(callbacks as c1_2, callbacks as? i_2)
}
