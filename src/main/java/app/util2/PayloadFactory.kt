package app.util2

import yf.n_2

object PayloadFactory {
    fun empty(): ParamsHolder = ParamsHolder()
    /**
     * Zero arguments and null entries are both accepted here.
     */
    fun fromValues(vararg parameters: Any?): ParamsHolder =
        ParamsHolder(n_2.W(parameters))
}
