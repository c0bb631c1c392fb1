/*
 * Registers the given Context as a Koin singleton, also bound to Application when it is one, and
 * logs the step at INFO level.
 */
package app.di3

import android.app.Application
import android.content.Context
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.dsl.bind
import org.koin.dsl.module

fun KoinApplication.declareAndroidContext(androidContext: Context) =
  apply {
    if(koin.logger.isAt(Level.INFO)) {
      koin.logger.info("[init] declare Android Context")
    }
    // Only an Application instance can be bound as Application; any other context resolves only as
    // Context.
    if(androidContext is Application) {
      koin.loadModules(listOf(module {
        single<Context> { androidContext } bind Application::class
      }))
    } else {
      koin.loadModules(listOf(module {
        single<Context> { androidContext }
      }))
    }
  }
