/*
 * Looks up a NotificationInteractor in Koin when invoked, as a zero-argument function that can
 * back lazy initialisation.
 */
package pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer

import android.content.ComponentCallbacks
import app.interactor.NotificationInteractor
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersDefinition

// Resolves the dependency from the scope of the given component.
class LeafletViewerActivityInjectNotificationInteractor(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Lambda<NotificationInteractor>(0),
    Function0<NotificationInteractor> {
    /**
     * Koin throws when no definition matches the type and qualifier; nothing is cached here, so
     * each call resolves anew.
     */
    override fun invoke(): NotificationInteractor =
        callbacks.getKoin().get(NotificationInteractor::class, qualifier, parameters)
}
