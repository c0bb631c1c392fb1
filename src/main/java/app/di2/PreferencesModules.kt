/*
 * Registers four root-scope Koin singletons over Android SharedPreferences: the package-named
 * preference file, plus three wrappers for strings, app settings and tutorial state, each over its
 * own named file. Every provider opens its file through openSharedPreferences with the Application
 * from Koin, so Koin must have been started with an Android context. The tutorial wrapper also
 * resolves Gson, which AppModules registers, so that module has to be loaded alongside this one.
 * Each factory caches its result, so every store is built lazily and only once unless the module
 * is created at start.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di2

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import org.koin.core.module.Module as DefinitionRegistry
import org.koin.android.ext.koin.androidApplication
import app.repository.FirstRunPreferences
import app.repository.LocalStringStore
import app.repository.TutorialPreferences
import org.koin.core.parameter.ParametersHolder as ParamsHolder
import com.google.gson.Gson
import org.koin.dsl.module as build
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.indexKey
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.definition.Kind
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope as KoinScope
import storage.AppSettingsStore
import storage.KeyValueStore
import app.domain.TutorialRepository

object PreferencesModules {
    /**
     * Created when the object is first accessed; each call of getPreferencesModule returns this
     * instance.
     */
    private val preferencesModule : DefinitionRegistry = build { definePreferencesDefinitions(this) }

    fun getPreferencesModule() : DefinitionRegistry {
        return preferencesModule
    }

    private fun definePreferencesDefinitions(definitionRegistry : DefinitionRegistry) {
        val sharedPreferencesDefinition = { scopeContext : KoinScope, paramsHolder : ParamsHolder ->
            provideAppSharedPreferences(
                scopeContext,
                paramsHolder)
        }
        val kind = Kind.Singleton
        // Bound to the plain SharedPreferences type, so any unqualified get of SharedPreferences
        // receives the package-named file, never one of the three named files below.
        val sharedPreferencesBean = BeanDefinition(ScopeRegistry.rootScopeQualifier, SharedPreferences::class, null,
            sharedPreferencesDefinition, kind, emptyList())
        val sharedPreferencesKey = indexKey(sharedPreferencesBean.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val sharedPreferencesFactory = SingleInstanceFactory(sharedPreferencesBean)
        definitionRegistry.saveMapping(sharedPreferencesKey, sharedPreferencesFactory)
        if (definitionRegistry.createdAtStart) {
            definitionRegistry.eagerInstances.add(sharedPreferencesFactory)
        }
        Pair(definitionRegistry, sharedPreferencesFactory)

        val keyValueStoreDefinition = { scopeContext : KoinScope, paramsHolder : ParamsHolder ->
            provideKeyValueStore(
                scopeContext,
                paramsHolder)
        }
        // Bound to the KeyValueStore interface only, so code resolves LocalStringStore through
        // that type.
        val keyValueStoreBean = BeanDefinition(ScopeRegistry.rootScopeQualifier, KeyValueStore::class, null,
            keyValueStoreDefinition, kind, emptyList())
        val keyValueStoreKey = indexKey(keyValueStoreBean.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val keyValueStoreFactory = SingleInstanceFactory(keyValueStoreBean)
        definitionRegistry.saveMapping(keyValueStoreKey, keyValueStoreFactory)
        if (definitionRegistry.createdAtStart) {
            definitionRegistry.eagerInstances.add(keyValueStoreFactory)
        }
        Pair(definitionRegistry, keyValueStoreFactory)

        val appSettingsStoreDefinition = { scopeContext : KoinScope, paramsHolder : ParamsHolder ->
            provideAppSettingsStore(
                scopeContext,
                paramsHolder)
        }
        val appSettingsStoreBean = BeanDefinition(ScopeRegistry.rootScopeQualifier, AppSettingsStore::class, null,
            appSettingsStoreDefinition, kind, emptyList())
        val appSettingsStoreKey = indexKey(appSettingsStoreBean.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val appSettingsStoreFactory = SingleInstanceFactory(appSettingsStoreBean)
        definitionRegistry.saveMapping(appSettingsStoreKey, appSettingsStoreFactory)
        if (definitionRegistry.createdAtStart) {
            definitionRegistry.eagerInstances.add(appSettingsStoreFactory)
        }
        Pair(definitionRegistry, appSettingsStoreFactory)

        val tutorialStoreDefinition = { scopeContext : KoinScope, paramsHolder : ParamsHolder ->
            provideTutorialStore(
                scopeContext,
                paramsHolder)
        }
        // The binding is TutorialRepository while the provider builds TutorialPreferences, so
        // lookups must use the interface type.
        val tutorialStoreBean = BeanDefinition(ScopeRegistry.rootScopeQualifier, TutorialRepository::class, null,
            tutorialStoreDefinition, kind, emptyList())
        val tutorialStoreKey = indexKey(tutorialStoreBean.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val tutorialStoreFactory = SingleInstanceFactory(tutorialStoreBean)
        definitionRegistry.saveMapping(tutorialStoreKey, tutorialStoreFactory)
        if (definitionRegistry.createdAtStart) {
            definitionRegistry.eagerInstances.add(tutorialStoreFactory)
        }
        Pair(definitionRegistry, tutorialStoreFactory)
    }

    /**
     * The file names act as storage keys. Renaming any of them, for example changing
     * APP_PREFERENCES, points the store at a new, empty file, while the old values stay under the
     * old name.
     */
    private fun provideAppSharedPreferences(scopeContext : KoinScope, paramsHolder : ParamsHolder) : SharedPreferences {
        return openSharedPreferences(scopeContext.androidApplication(),
            "pl.zenteno.android.gazetki.obsalix")
    }

    private fun provideKeyValueStore(scopeContext : KoinScope, paramsHolder : ParamsHolder) : KeyValueStore {
        // LocalStringStore receives both the STRINGS_PREFERENCES file and the Application itself.
        return LocalStringStore(openSharedPreferences(scopeContext.androidApplication(),
            "STRINGS_PREFERENCES"),
            scopeContext.androidApplication())
    }

    private fun provideAppSettingsStore(scopeContext : KoinScope, paramsHolder : ParamsHolder) : AppSettingsStore {
        return FirstRunPreferences(openSharedPreferences(scopeContext.androidApplication(),
            "APP_PREFERENCES"))
    }

    /**
     * Gson is resolved only when the tutorial store is first created. A missing Gson definition
     * therefore surfaces at that first request as a Koin error, not at startup.
     */
    private fun provideTutorialStore(scopeContext : KoinScope, paramsHolder : ParamsHolder) : TutorialRepository {
        return TutorialPreferences(openSharedPreferences(scopeContext.androidApplication(),
            "TUTORIAL_PREFERENCES"),
            scopeContext.get(Gson::class,
                null,
                null))
    }

    /**
     * Opens the named file in MODE_PRIVATE, so only this app can read it. Android returns the same
     * SharedPreferences object for the same name within a process, so repeated calls with one name
     * share state.
     */
    fun openSharedPreferences(androidApplication : Application, fileName : String) : SharedPreferences {
        return androidApplication.getSharedPreferences(fileName, Context.MODE_PRIVATE)
    }
}
