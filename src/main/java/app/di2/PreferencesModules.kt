package app.di2

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import app.di.DefinitionRegistry
import app.di3.androidContext
import app.di3.applicationContext
import app.repository.FirstRunPreferences
import app.repository.LocalStringStore
import app.repository.TutorialPreferences
import app.util2.ParamsHolder
import com.google.gson.Gson
import config.build
import definition.BeanDefinition
import definition.indexKey
import instance.InstanceFactory
import org.koin.core.definition.Kind
import qualifier.Qualifiers
import scope.KoinScope
import storage.AppSettingsStore
import storage.KeyValueStore
import storage.TutorialRepository

object PreferencesModules {
    private val preferencesModule : DefinitionRegistry = build { definePreferencesDefinitions(this) }

    fun getPreferencesModule() : DefinitionRegistry {
        return preferencesModule
    }

    /**
     * Four root-scoped singletons. Each store reads a distinct preferences file, so keys in one
     * never collide with keys in another.
     */
    private fun definePreferencesDefinitions(definitionRegistry : DefinitionRegistry) {
        val sharedPreferencesDefinition = { scopeContext : KoinScope, paramsHolder : ParamsHolder ->
            provideAppSharedPreferences(
                scopeContext,
                paramsHolder)
        }
        val kind = Kind.Singleton
        val sharedPreferencesBean = BeanDefinition(Qualifiers.rootQualifier, SharedPreferences::class, null,
            sharedPreferencesDefinition, kind, emptyList())
        val sharedPreferencesKey = indexKey(sharedPreferencesBean.primaryType, null, Qualifiers.rootQualifier)
        val sharedPreferencesFactory = InstanceFactory(sharedPreferencesBean)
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
        val keyValueStoreBean = BeanDefinition(Qualifiers.rootQualifier, KeyValueStore::class, null,
            keyValueStoreDefinition, kind, emptyList())
        val keyValueStoreKey = indexKey(keyValueStoreBean.primaryType, null, Qualifiers.rootQualifier)
        val keyValueStoreFactory = InstanceFactory(keyValueStoreBean)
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
        val appSettingsStoreBean = BeanDefinition(Qualifiers.rootQualifier, AppSettingsStore::class, null,
            appSettingsStoreDefinition, kind, emptyList())
        val appSettingsStoreKey = indexKey(appSettingsStoreBean.primaryType, null, Qualifiers.rootQualifier)
        val appSettingsStoreFactory = InstanceFactory(appSettingsStoreBean)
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
        val tutorialStoreBean = BeanDefinition(Qualifiers.rootQualifier, TutorialRepository::class, null,
            tutorialStoreDefinition, kind, emptyList())
        val tutorialStoreKey = indexKey(tutorialStoreBean.primaryType, null, Qualifiers.rootQualifier)
        val tutorialStoreFactory = InstanceFactory(tutorialStoreBean)
        definitionRegistry.saveMapping(tutorialStoreKey, tutorialStoreFactory)
        if (definitionRegistry.createdAtStart) {
            definitionRegistry.eagerInstances.add(tutorialStoreFactory)
        }
        Pair(definitionRegistry, tutorialStoreFactory)
    }

    /**
     * The file name is the package-style string below. Changing it points the app at a new, empty
     * file, and values saved under the old name are no longer read.
     */
    private fun provideAppSharedPreferences(scopeContext : KoinScope, paramsHolder : ParamsHolder) : SharedPreferences {
        return openSharedPreferences(androidContext(scopeContext),
            "pl.zenteno.android.gazetki.obsalix")
    }

    /**
     * The store gets both its own "STRINGS_PREFERENCES" file and the application context.
     */
    private fun provideKeyValueStore(scopeContext : KoinScope, paramsHolder : ParamsHolder) : KeyValueStore {
        return LocalStringStore(openSharedPreferences(androidContext(scopeContext),
            "STRINGS_PREFERENCES"),
            applicationContext(scopeContext))
    }

    /**
     * Backed by "APP_PREFERENCES"; renaming the file resets whatever FirstRunPreferences keeps
     * there.
     */
    private fun provideAppSettingsStore(scopeContext : KoinScope, paramsHolder : ParamsHolder) : AppSettingsStore {
        return FirstRunPreferences(openSharedPreferences(androidContext(scopeContext),
            "APP_PREFERENCES"))
    }

    /**
     * Needs Gson, which is defined in AppModules.appModule rather than here. Resolving this
     * without that module loaded fails.
     */
    private fun provideTutorialStore(scopeContext : KoinScope, paramsHolder : ParamsHolder) : TutorialRepository {
        return TutorialPreferences(openSharedPreferences(androidContext(scopeContext),
            "TUTORIAL_PREFERENCES"),
            scopeContext.get(Gson::class,
                null,
                null))
    }

    /**
     * MODE_PRIVATE keeps the file readable only by this app. Android returns the same
     * SharedPreferences instance for the same file name within a process.
     */
    fun openSharedPreferences(androidApplication : Application, fileName : String) : SharedPreferences {
        return androidApplication.getSharedPreferences(fileName, Context.MODE_PRIVATE)
    }
}
