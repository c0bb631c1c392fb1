package pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer

import android.content.ComponentCallbacks
import app.interactor.NotificationInteractor
import kotlin.jvm.internal.Lambda

// Resolves the dependency from the scope of the given component.
class LeafletViewerActivityInject1(
    private val callbacks: ComponentCallbacks,
    private val qualifier: ji.a_2?,
    private val parameters: Function0<*>?,
) : Lambda<NotificationInteractor>(0),
    Function0<NotificationInteractor> {
    /**
     * The NotificationInteractor is looked up on each call. The qualifier and parameters pass
     * through unchanged.
     */
    override fun invoke(): NotificationInteractor =
        sh.a_2.a(callbacks).g(NotificationInteractor::class, qualifier, parameters)
}
