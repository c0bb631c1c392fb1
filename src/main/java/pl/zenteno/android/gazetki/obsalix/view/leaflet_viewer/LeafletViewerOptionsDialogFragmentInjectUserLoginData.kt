/*
 * Resolves UserLoginData from Koin through the given component as a zero-argument function. The
 * options dialog wraps it in lazy, so the lookup runs once, at the first share click.
 */
package pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersDefinition
import pl.zenteno.android.gazetki.obsalix.domain.entity.UserLoginData

class LeafletViewerOptionsDialogFragmentInjectUserLoginData(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Lambda<UserLoginData>(0),
    Function0<UserLoginData> {
    /**
     * The UserLoginData is looked up on each call. The qualifier and parameters pass through
     * unchanged.
     */
    override fun invoke(): UserLoginData = callbacks.getKoin().get(UserLoginData::class, qualifier, parameters)
}
