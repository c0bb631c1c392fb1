/*
 * Builds the core Koin module by registering bean definitions directly through Koin's internal
 * API, which the file-level suppression makes callable, then groups it with the other modules into
 * the list that getBasicModules returns. defineCoreDefinitions registers two root-scope
 * singletons, a SchedulerProvider and a Gson. Each one is a definition lambda, an index key and a
 * SingleInstanceFactory that creates the object on first request and reuses it afterwards. All
 * module lists are fixed once, when the object is first touched.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di2

import org.koin.core.module.Module as DefinitionRegistry
import org.koin.core.parameter.ParametersHolder as ParamsHolder
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.koin.dsl.module as build
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.indexKey
import org.koin.core.instance.SingleInstanceFactory
import java.time.LocalDate
import java.time.LocalDateTime
import org.koin.core.definition.Kind
import pl.zenteno.android.gazetki.obsalix.util.time.GsonLocalDateAdapter
import pl.zenteno.android.gazetki.obsalix.util.time.GsonLocalDateTimeAdapter
import org.koin.core.registry.ScopeRegistry
import rx.AppSchedulerProvider
import rx.SchedulerProvider
import org.koin.core.scope.Scope as KoinScope

object AppModules {
    /**
     * This must stay above modules because object properties initialize in declaration order;
     * moved lower, it would still be null when the array below is built.
     */
    val appModule : DefinitionRegistry = build { defineCoreDefinitions(this) }
    /**
     * The unqualified appModule here is the property above, which shadows the package-level one.
     * The fully qualified app.di2.appModule names that other module, so both go into the array.
     */
    private val modules = arrayOf(
        appModule,
        repositoryModule,
        app.di2.appModule,
        module,
        FeatureModules.getFeatureModule(),
        DatabaseModules.getDatabaseModule(),
        PreferencesModules.getPreferencesModule())

    /**
     * The spread copies the seven shared modules and appends the three remote network modules,
     * giving a list of ten.
     */
    private val basicModules = listOf(*modules, networkModule, dkRemoteModule, ekRemoteModule)
    private val fullModules = listOf(*modules, networkModule, mockModule, dkDevelopModule, ekDevelopModule)

    /**
     * Returns the same list instance on every call, built once with the object.
     */
    fun getBasicModules() : List<DefinitionRegistry> {
        return basicModules
    }

    private fun defineCoreDefinitions(definitionRegistry : DefinitionRegistry) {
        val schedulerDefinition = { scopeContext : KoinScope, paramsHolder : ParamsHolder ->
            createAnalyticsTracker(
                scopeContext,
                paramsHolder)
        }
        val kind = Kind.Singleton
        val schedulerBean = BeanDefinition(ScopeRegistry.rootScopeQualifier, SchedulerProvider::class, null,
            schedulerDefinition, kind, emptyList())
        // The key combines the type, no qualifier and the root scope, so an unqualified get of
        // SchedulerProvider from anywhere resolves to this factory.
        val schedulerKey = indexKey(schedulerBean.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val schedulerFactory = SingleInstanceFactory(schedulerBean)
        // saveMapping stores the factory in the module's index under that key; Koin asks this
        // factory for the instance on every lookup.
        definitionRegistry.saveMapping(schedulerKey, schedulerFactory)
        // Always created at start, whatever the module's own setting
        definitionRegistry.eagerInstances.add(schedulerFactory)
        Pair(definitionRegistry, schedulerFactory)

        val gsonDefinition = { scopeContext : KoinScope, paramsHolder : ParamsHolder ->
            createGson(
                scopeContext,
                paramsHolder)
        }
        val gsonBean = BeanDefinition(ScopeRegistry.rootScopeQualifier, Gson::class, null,
            gsonDefinition, kind, emptyList())
        val gsonKey = indexKey(gsonBean.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val gsonFactory = SingleInstanceFactory(gsonBean)
        definitionRegistry.saveMapping(gsonKey, gsonFactory)
        // Unlike the scheduler, Gson is created at start only when the module itself carries that
        // flag. build is called here without it, so Gson is created on first request.
        if (definitionRegistry.createdAtStart) {
            definitionRegistry.eagerInstances.add(gsonFactory)
        }
        Pair(definitionRegistry, gsonFactory)
    }

    private fun createAnalyticsTracker(scopeContext : KoinScope, paramsHolder : ParamsHolder) : SchedulerProvider {
        return AppSchedulerProvider()
    }
    /**
     * The registered adapters make LocalDate and LocalDateTime go through GsonLocalDateAdapter and
     * GsonLocalDateTimeAdapter instead of Gson's reflective field handling.
     */
    private fun createGson(scopeContext : KoinScope, paramsHolder : ParamsHolder) : Gson {
        return GsonBuilder().registerTypeAdapter(LocalDate::class.java, GsonLocalDateAdapter())
            .registerTypeAdapter(LocalDateTime::class.java, GsonLocalDateTimeAdapter())
            .create()
    }
}
