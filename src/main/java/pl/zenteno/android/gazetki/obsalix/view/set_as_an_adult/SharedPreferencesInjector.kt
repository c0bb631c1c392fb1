/*
 * Builds a SharedPreferences instance on each call by asking the Koin container of the given
 * component, so an instance of this class can be passed wherever a SharedPreferences provider
 * function is expected.
 */
package pl.zenteno.android.gazetki.obsalix.view.set_as_an_adult

import android.content.ComponentCallbacks
import android.content.SharedPreferences
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class SharedPreferencesInjector(
    private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> SharedPreferences {
    /**
     * Koin is queried on every invocation, and the qualifier and parameters are passed through as
     * they are, including when null.
     */
    override fun invoke(): SharedPreferences =
        callbacks.getKoin().get(qualifier = qualifier, parameters = parameters)
}
