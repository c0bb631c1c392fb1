/*
 * Supplies a KeyValueStore on demand by looking it up in the Koin container reached through the
 * component.
 */
package pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersDefinition
import storage.KeyValueStore

class LeafletViewerActivityInject3(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Lambda<KeyValueStore>(0),
    Function0<KeyValueStore> {
    /**
     * A null qualifier picks the unnamed definition; the parameters, when given, are handed to
     * that definition.
     */
    override fun invoke(): KeyValueStore = callbacks.getKoin().get(KeyValueStore::class, qualifier, parameters)
}
