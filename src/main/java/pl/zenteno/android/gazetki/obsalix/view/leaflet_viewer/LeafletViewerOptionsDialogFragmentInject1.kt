package pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import pl.zenteno.android.gazetki.obsalix.domain.entity.UserLoginData

class LeafletViewerOptionsDialogFragmentInject1(
    private val callbacks: ComponentCallbacks,
    private val qualifier: ji.a_2?,
    private val parameters: Function0<*>?,
) : Lambda<UserLoginData>(0),
    Function0<UserLoginData> {
    /**
     * The UserLoginData is looked up on each call. The qualifier and parameters pass through
     * unchanged.
     */
    override fun invoke(): UserLoginData = sh.a_2.a(callbacks).g(UserLoginData::class, qualifier, parameters)
}
