package app.di2

import app.di.DefinitionRegistry
import app.util2.ParamsHolder
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import config.build
import definition.BeanDefinition
import definition.indexKey
import instance.InstanceFactory
import java.time.LocalDate
import java.time.LocalDateTime
import org.koin.core.definition.Kind
import pl.zenteno.android.gazetki.obsalix.util.time.GsonLocalDateAdapter
import pl.zenteno.android.gazetki.obsalix.util.time.GsonLocalDateTimeAdapter
import qualifier.Qualifiers
import scheduling.AppSchedulerProvider
import scheduling.SchedulerProvider
import scope.KoinScope

object AppModules {
    val appModule : DefinitionRegistry = build { defineCoreDefinitions(this) }
    private val modules = arrayOf(
        appModule,
        AppModules3.getAppModule(),
        AppModule.getAppModule(),
        AppModule2.getModule(),
        FeatureModules.getFeatureModule(),
        DatabaseModules.getDatabaseModule(),
        PreferencesModules.getPreferencesModule())

    /**
     * Both lists share the core modules and the network module. The basic list adds the remote
     * modules, and the full list adds the mock and develop modules.
     */
    private val basicModules = listOf(*modules, AppModules2.getNetworkModule(), AppModules2.getRemoteModule(), AppModules2.getRemoteServicesModule())
    private val fullModules = listOf(*modules, AppModules2.getNetworkModule(), AppModules2.getMockModule(), AppModules2.getDevelopModule(), AppModules2.getDevelopServicesModule())

    fun getBasicModules() : List<DefinitionRegistry> {
        return basicModules
    }

    /**
     * Both definitions are root-scoped singletons keyed by primary type only, with no name. Each
     * factory runs on first resolution, or at start if it is added to eagerInstances.
     */
    private fun defineCoreDefinitions(definitionRegistry : DefinitionRegistry) {
        val schedulerDefinition = { scopeContext : KoinScope, paramsHolder : ParamsHolder ->
            createAnalyticsTracker(
                scopeContext,
                paramsHolder)
        }
        val kind = Kind.Singleton
        val schedulerBean = BeanDefinition(Qualifiers.rootQualifier, SchedulerProvider::class, null,
            schedulerDefinition, kind, emptyList())
        val schedulerKey = indexKey(schedulerBean.primaryType, null, Qualifiers.rootQualifier)
        val schedulerFactory = InstanceFactory(schedulerBean)
        definitionRegistry.saveMapping(schedulerKey, schedulerFactory)
        // Always created at start, whatever the module's own setting
        definitionRegistry.eagerInstances.add(schedulerFactory)
        Pair(definitionRegistry, schedulerFactory)

        val gsonDefinition = { scopeContext : KoinScope, paramsHolder : ParamsHolder ->
            createGson(
                scopeContext,
                paramsHolder)
        }
        val gsonBean = BeanDefinition(Qualifiers.rootQualifier, Gson::class, null,
            gsonDefinition, kind, emptyList())
        val gsonKey = indexKey(gsonBean.primaryType, null, Qualifiers.rootQualifier)
        val gsonFactory = InstanceFactory(gsonBean)
        definitionRegistry.saveMapping(gsonKey, gsonFactory)
        // Unlike the scheduler, Gson is created at start only when this module is marked
        // createdAtStart.
        if (definitionRegistry.createdAtStart) {
            definitionRegistry.eagerInstances.add(gsonFactory)
        }
        Pair(definitionRegistry, gsonFactory)
    }

    /**
     * The parameters are unused; as a singleton, one AppSchedulerProvider is shared by every
     * consumer.
     */
    private fun createAnalyticsTracker(scopeContext : KoinScope, paramsHolder : ParamsHolder) : SchedulerProvider {
        return AppSchedulerProvider()
    }
    private fun createGson(scopeContext : KoinScope, paramsHolder : ParamsHolder) : Gson {
        // Registers type adapters so LocalDate and LocalDateTime fields serialize through these
        // adapters. The Gson built here is also what TutorialPreferences receives.
        return GsonBuilder().e(LocalDate::class.java, GsonLocalDateAdapter())
            .e(LocalDateTime::class.java, GsonLocalDateTimeAdapter())
            .create()
    }
}
