/*
 * Builds Koin ParametersHolder objects, either empty or from vararg values copied into a mutable
 * list.
 */
package app.util2

import org.koin.core.parameter.ParametersHolder as ParamsHolder

object PayloadFactory {
    fun empty(): ParamsHolder = ParamsHolder()
    fun fromValues(vararg parameters: Any?): ParamsHolder =
        ParamsHolder(parameters.toMutableList())
}
