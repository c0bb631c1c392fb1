package app.factory

import bi.a_2
import bi.b_2
import org.koin.core.error.KoinAppAlreadyStartedException

object KoinManager : StateFactory {

    var koin: a_2? = null

    var application: b_2? = null

    /**
     * Created, started and configured under one lock, so concurrent calls cannot both get past the
     * null check.
     */
    override fun create(appDeclaration: (b_2) -> Unit): b_2 {
        val koinApplication: b_2
        synchronized(this) {
            koinApplication = b_2.c.a()
            // Starting before the declaration runs means a second create throws before any
            // configuration is applied.
            startApplication(koinApplication)
            appDeclaration.invoke(koinApplication)
            koinApplication.b()
        }
        return koinApplication
    }


    fun startApplication(koinApplication: b_2) {
        if (koin == null) {
            application = koinApplication
            koin = koinApplication.c()
        } else {
            throw KoinAppAlreadyStartedException("A Koin Application has already been started")
        }
    }

    /**
     * Throws until a create call has started an application.
     */
    override fun get(): a_2 = koin ?: throw IllegalStateException("KoinApplication has not been started")
}
