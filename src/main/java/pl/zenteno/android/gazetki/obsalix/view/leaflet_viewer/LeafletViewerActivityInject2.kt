package pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import storage.KeyValueStore

class LeafletViewerActivityInject2(
    private val callbacks: ComponentCallbacks,
    private val qualifier: ji.a_2?,
    private val parameters: Function0<*>?,
) : Lambda<KeyValueStore>(0),
    Function0<KeyValueStore> {
    /**
     * The KeyValueStore is looked up on each call. The qualifier and parameters pass through
     * unchanged.
     */
    override fun invoke(): KeyValueStore = sh.a_2.a(callbacks).g(KeyValueStore::class, qualifier, parameters)
}
