/*
 * Keeps one Koin application in two mutable fields and serves it through get. create builds the
 * application under a lock and records it before running the declaration, then creates eager
 * instances. A second create fails once koin is set.
 */
package app.factory

import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.context.KoinContext
import org.koin.core.error.KoinAppAlreadyStartedException
import org.koin.mp.KoinPlatformTools

object KoinManager : StateFactory {

    /**
     * The context the app's Koin runs in: the platform default, where App starts it.
     */
    val instance: KoinContext
        get() = KoinPlatformTools.defaultContext()

    var koin: Koin? = null

    var application: KoinApplication? = null

    override fun create(appDeclaration: (KoinApplication) -> Unit): KoinApplication {
        val koinApplication: KoinApplication
        // The lock covers everything from init through eager creation, so two concurrent create
        // calls cannot both pass the null check.
        synchronized(this) {
            koinApplication = KoinApplication.init()
            startApplication(koinApplication)
            appDeclaration.invoke(koinApplication)
            koinApplication.createEagerInstances()
        }
        return koinApplication
    }


    fun startApplication(koinApplication: KoinApplication) {
        if (koin == null) {
            application = koinApplication
            koin = koinApplication.koin
        } else {
            throw KoinAppAlreadyStartedException("A Koin Application has already been started")
        }
    }

    /**
     * This throws until create or startApplication has stored a Koin.
     */
    override fun get(): Koin = koin ?: throw IllegalStateException("KoinApplication has not been started")
}
