/*
 * Registers the local data layer as root-scope Koin singletons: a Room DingDatabase, five DAOs
 * taken from it, and a LocalStore backed by OfflineDataRepository. Each definition is a lambda
 * that Koin runs on first request, so dependencies resolve at that moment and registration order
 * does not matter. Asking for LocalStore pulls each DAO, and each DAO pulls the database. Because
 * every factory is a SingleInstanceFactory, the database is opened once, and all DAOs and the
 * repository share it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di2

import androidx.room.Room
import app.dao.AppMigrations
import app.dao.BaseEntityDao
import app.dao.ContractorDao
import app.dao.NotificationDao
import app.dao.ShoppingItemStore
import app.dao.TagDao
import org.koin.core.module.Module as DefinitionRegistry
import org.koin.android.ext.koin.androidContext
import app.repository2.LocalStore
import app.repository2.OfflineDataRepository
import org.koin.core.parameter.ParametersHolder as ParamsHolder
import org.koin.dsl.module as build
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.indexKey
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.definition.Kind
import pl.zenteno.android.gazetki.obsalix.data.room.DingDatabase
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope as KoinScope

object DatabaseModules {
    /**
     * Built once when the object is first accessed; getDatabaseModule hands out this same
     * instance.
     */
    private val databaseModule : DefinitionRegistry = build { defineDatabaseDefinitions(this) }

    fun getDatabaseModule() : DefinitionRegistry {
        return databaseModule
    }

    private fun defineDatabaseDefinitions(definitionRegistry : DefinitionRegistry) {
        // LocalStore is registered before the DAOs it needs. This works because the lambda
        // resolves them only when Koin first creates the LocalStore, not at registration.
        val repositoryDefinition = { scopeContext : KoinScope, paramsHolder : ParamsHolder ->
            provideDingRepository(
                scopeContext,
                paramsHolder)
        }
        // The same Singleton kind is reused for all seven definitions below.
        val kind = Kind.Singleton
        val repositoryBean = BeanDefinition(ScopeRegistry.rootScopeQualifier, LocalStore::class, null,
            repositoryDefinition, kind, emptyList())
        // The key uses the bound type LocalStore with no qualifier in the root scope. A lookup for
        // the concrete OfflineDataRepository class therefore does not match this key, since no
        // secondary types are given.
        val repositoryKey = indexKey(repositoryBean.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val repositoryFactory = SingleInstanceFactory(repositoryBean)
        definitionRegistry.saveMapping(repositoryKey, repositoryFactory)
        // Were the module created at start, eager creation of LocalStore would also open the
        // database and build every DAO through its lambda.
        if (definitionRegistry.createdAtStart) {
            definitionRegistry.eagerInstances.add(repositoryFactory)
        }
        Pair(definitionRegistry, repositoryFactory)

        val databaseDefinition = { scopeContext : KoinScope, paramsHolder : ParamsHolder ->
            createDingDatabase(
                scopeContext,
                paramsHolder)
        }
        val databaseBean = BeanDefinition(ScopeRegistry.rootScopeQualifier, DingDatabase::class, null,
            databaseDefinition, kind, emptyList())
        val databaseKey = indexKey(databaseBean.primaryType, null, ScopeRegistry.rootScopeQualifier)
        // Caching this single instance lets the five DAO providers below share one Room database.
        val databaseFactory = SingleInstanceFactory(databaseBean)
        definitionRegistry.saveMapping(databaseKey, databaseFactory)
        if (definitionRegistry.createdAtStart) {
            definitionRegistry.eagerInstances.add(databaseFactory)
        }
        Pair(definitionRegistry, databaseFactory)

        // Each DAO definition follows the same pattern and differs only in its bound type and in
        // which DingDatabase accessor its provider calls.
        val contractorDaoDefinition = { scopeContext : KoinScope, paramsHolder : ParamsHolder ->
            provideOfferDao(
                scopeContext,
                paramsHolder)
        }
        val contractorDaoBean = BeanDefinition(ScopeRegistry.rootScopeQualifier, ContractorDao::class, null,
            contractorDaoDefinition, kind, emptyList())
        val contractorDaoKey = indexKey(contractorDaoBean.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val contractorDaoFactory = SingleInstanceFactory(contractorDaoBean)
        definitionRegistry.saveMapping(contractorDaoKey, contractorDaoFactory)
        if (definitionRegistry.createdAtStart) {
            definitionRegistry.eagerInstances.add(contractorDaoFactory)
        }
        Pair(definitionRegistry, contractorDaoFactory)

        val baseEntityDaoDefinition = { scopeContext : KoinScope, paramsHolder : ParamsHolder ->
            provideProductDao(
                scopeContext,
                paramsHolder)
        }
        val baseEntityDaoBean = BeanDefinition(ScopeRegistry.rootScopeQualifier, BaseEntityDao::class, null,
            baseEntityDaoDefinition, kind, emptyList())
        val baseEntityDaoKey = indexKey(baseEntityDaoBean.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val baseEntityDaoFactory = SingleInstanceFactory(baseEntityDaoBean)
        definitionRegistry.saveMapping(baseEntityDaoKey, baseEntityDaoFactory)
        if (definitionRegistry.createdAtStart) {
            definitionRegistry.eagerInstances.add(baseEntityDaoFactory)
        }
        Pair(definitionRegistry, baseEntityDaoFactory)

        val tagDaoDefinition = { scopeContext : KoinScope, paramsHolder : ParamsHolder ->
            provideFlyerDao(
                scopeContext,
                paramsHolder)
        }
        val tagDaoBean = BeanDefinition(ScopeRegistry.rootScopeQualifier, TagDao::class, null,
            tagDaoDefinition, kind, emptyList())
        val tagDaoKey = indexKey(tagDaoBean.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val tagDaoFactory = SingleInstanceFactory(tagDaoBean)
        definitionRegistry.saveMapping(tagDaoKey, tagDaoFactory)
        if (definitionRegistry.createdAtStart) {
            definitionRegistry.eagerInstances.add(tagDaoFactory)
        }
        Pair(definitionRegistry, tagDaoFactory)

        val notificationDaoDefinition = { scopeContext : KoinScope, paramsHolder : ParamsHolder ->
            provideShopDao(
                scopeContext,
                paramsHolder)
        }
        val notificationDaoBean = BeanDefinition(ScopeRegistry.rootScopeQualifier, NotificationDao::class, null,
            notificationDaoDefinition, kind, emptyList())
        val notificationDaoKey = indexKey(notificationDaoBean.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val notificationDaoFactory = SingleInstanceFactory(notificationDaoBean)
        definitionRegistry.saveMapping(notificationDaoKey, notificationDaoFactory)
        if (definitionRegistry.createdAtStart) {
            definitionRegistry.eagerInstances.add(notificationDaoFactory)
        }
        Pair(definitionRegistry, notificationDaoFactory)

        val shoppingItemDefinition = { scopeContext : KoinScope, paramsHolder : ParamsHolder ->
            provideSearchHistoryDao(
                scopeContext,
                paramsHolder)
        }
        val shoppingItemBean = BeanDefinition(ScopeRegistry.rootScopeQualifier, ShoppingItemStore::class, null,
            shoppingItemDefinition, kind, emptyList())
        val shoppingItemKey = indexKey(shoppingItemBean.primaryType, null, ScopeRegistry.rootScopeQualifier)
        val shoppingItemFactory = SingleInstanceFactory(shoppingItemBean)
        definitionRegistry.saveMapping(shoppingItemKey, shoppingItemFactory)
        if (definitionRegistry.createdAtStart) {
            definitionRegistry.eagerInstances.add(shoppingItemFactory)
        }
        Pair(definitionRegistry, shoppingItemFactory)
    }

    /**
     * Resolves the five DAOs in constructor order, each from the root scope with no qualifier and
     * no parameters. Koin throws if any of these types has no definition, so all five DAO
     * registrations above are required.
     */
    private fun provideDingRepository(scopeContext : KoinScope, paramsHolder : ParamsHolder) : LocalStore {
        return OfflineDataRepository(
            scopeContext.get(ContractorDao::class,
                null,
                null),
            scopeContext.get(BaseEntityDao::class,
                null,
                null),
            scopeContext.get(TagDao::class,
                null,
                null),
            scopeContext.get(NotificationDao::class,
                null,
                null),
            scopeContext.get(ShoppingItemStore::class,
                null,
                null))
    }

    /**
     * Uses the Android context given to Koin at start; if Koin was started without androidContext,
     * this call throws. The database file is named ding-db in the app's database directory.
     */
    private fun createDingDatabase(scopeContext : KoinScope, paramsHolder : ParamsHolder) : DingDatabase {
        // allowMainThreadQueries turns off Room's check that throws when a query runs on the main
        // thread. The AppMigrations steps are chained when the stored schema version is older than
        // DingDatabase's. With no destructive fallback set, Room fails to open when no migration
        // path exists.
        return Room.databaseBuilder(scopeContext.androidContext(),
            DingDatabase::class.java,
            "ding-db").allowMainThreadQueries()
            .addMigrations(*AppMigrations.getMigrations())
            .build()
    }

    /**
     * Fetches the cached database through Koin instead of building one, so this DAO shares the
     * database instance with the other four.
     */
    private fun provideOfferDao(scopeContext : KoinScope, paramsHolder : ParamsHolder) : ContractorDao {
        return scopeContext.get<DingDatabase>(DingDatabase::class,
            null,
            null).contractorDao()
    }

    private fun provideProductDao(scopeContext : KoinScope, paramsHolder : ParamsHolder) : BaseEntityDao {
        return scopeContext.get<DingDatabase>(DingDatabase::class,
            null,
            null).baseEntityDao()
    }

    private fun provideFlyerDao(scopeContext : KoinScope, paramsHolder : ParamsHolder) : TagDao {
        return scopeContext.get<DingDatabase>(DingDatabase::class,
            null,
            null).tagDao()
    }

    private fun provideShopDao(scopeContext : KoinScope, paramsHolder : ParamsHolder) : NotificationDao {
        return scopeContext.get<DingDatabase>(DingDatabase::class,
            null,
            null).notificationDao()
    }

    /**
     * Returns the database's shoppingItemDao, which is registered under ShoppingItemStore, so
     * consumers must ask for that type.
     */
    private fun provideSearchHistoryDao(scopeContext : KoinScope, paramsHolder : ParamsHolder) : ShoppingItemStore {
        return scopeContext.get<DingDatabase>(DingDatabase::class,
            null,
            null).shoppingItemDao()
    }
}
