/*
 * Registers the app's repositories with Koin. Each provider function builds one implementation and
 * returns it as its domain interface, so callers inject by that interface. Nearly every provider
 * pulls the ApiService registered under the "DEVELOP" qualifier plus the unqualified
 * UserRepository. That one UserRepository, built by provideAuthRepository, is therefore shared by
 * the other repositories. defineModules binds all providers as singletons, some lazy and some
 * created when Koin starts, alongside four singletons holding default filter and login values.
 */
package app.di2

import android.content.SharedPreferences
import app.adretail.ApiAdretailDataSource
import app.api.ApiService
import app.domain.AppVersionRepository
import app.domain.ArticleRepository
import app.domain.CalendarRepository
import app.domain.CitiesRepository
import app.domain.ContentRepository
import app.domain.ContractorRepository
import app.domain.FilterRepository
import storage.KeyValueStore
import app.domain.LeafletSearchRepository
import app.domain.NotificationRepository
import app.domain.OfferRepository
import app.domain.SearchRepository
import app.domain.ShoppingListRepository
import app.domain.TagsRepository
import app.domain.UserRepository
import app.repository.AppVersionRepositoryImpl
import app.repository.ArticleRepositoryImpl
import app.repository.CityRepositoryImpl
import app.repository.ContractorRepositoryImpl
import app.repository.FeedbackRepository
import app.repository.FilterRepositoryImpl
import app.repository.LeafletRepositoryImpl
import app.repository.OfferRepositoryImpl
import app.repository.OfferTagRepositoryImpl
import app.repository.SearchRepositoryImpl
import app.repository.SettingsRepositoryImpl
import app.repository.ShoppingRepository
import app.repository.ShoppingSundayRepositoryImpl
import app.repository2.LocalStore
import com.google.gson.Gson
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorFilterValue
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorOfferType
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletFilterValue
import pl.zenteno.android.gazetki.obsalix.domain.entity.OffersFilterValue
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchMode
import pl.zenteno.android.gazetki.obsalix.domain.entity.SortOfferType
import pl.zenteno.android.gazetki.obsalix.domain.entity.UserLoginData

/**
 * The module's definitions all come from defineModules. This value must be passed to Koin's module
 * loading for any binding below to exist.
 */
val repositoryModule = module {
        defineModules()
}

/**
 * Koin registers the declared return type, FilterRepository, not FilterRepositoryImpl. Consumers
 * must ask for FilterRepository or resolution fails.
 */
fun provideCoreGateway(scope: Scope, params: ParametersHolder): FilterRepository {
        return FilterRepositoryImpl(
                scope.get(ApiService::class, named("DEVELOP")),
                scope.get(UserRepository::class, null)
        )
}

/**
 * Default offer filter: sort type TYPE_NEW, with the other three fields null. As a single, every
 * consumer receives this same instance.
 */
fun provideOffersFilterValue(scope: Scope, params: ParametersHolder): OffersFilterValue {
    return OffersFilterValue(null, SortOfferType.TYPE_NEW, null, null)
}

fun provideLeafletFilterValue(scope: Scope, params: ParametersHolder): LeafletFilterValue {
    return LeafletFilterValue(SearchMode.NEW, null)
}

fun provideContractorFilterValue(scope: Scope, params: ParametersHolder): ContractorFilterValue {
    return ContractorFilterValue(ContractorOfferType.ALL, null)
}

/**
 * Default login data built from false and -1. Being a single, every injection point shares this
 * one instance.
 */
fun provideUserLoginData(scope: Scope, params: ParametersHolder): UserLoginData {
    return UserLoginData(false, -1)
}

/**
 * The returned ShoppingListRepository is the only one here that also needs Gson. Gson must be
 * defined in another loaded module, or resolution fails on first use.
 */
fun provideSessionService(scope: Scope, params: ParametersHolder): ShoppingListRepository {
    return ShoppingRepository(
        scope.get(ApiService::class, named("DEVELOP")),
        scope.get(LocalStore::class, null),
        scope.get(UserRepository::class, null),
        scope.get(Gson::class, null)
    )
}

/**
 * Provides the UserRepository that almost every other provider requests. Besides the API and
 * LocalStore, it needs SharedPreferences and KeyValueStore. Its own definition is lazy, but
 * several eager singletons depend on it, so it is still created at Koin start.
 */
fun provideAuthRepository(scope: Scope, params: ParametersHolder): UserRepository {
    return SettingsRepositoryImpl(
        scope.get(ApiService::class, named("DEVELOP")),
        scope.get(LocalStore::class, null),
        scope.get(SharedPreferences::class, null),
        scope.get(KeyValueStore::class, null)
    )
}

fun provideRemoteSource(scope: Scope, params: ParametersHolder): SearchRepository {
    return SearchRepositoryImpl(
        scope.get(ApiService::class, named("DEVELOP")),
        scope.get(UserRepository::class, null)
    )
}

fun provideCacheSource(scope: Scope, params: ParametersHolder): CitiesRepository {
    return CityRepositoryImpl(
        scope.get(ApiService::class, named("DEVELOP")),
        scope.get(UserRepository::class, null)
    )
}

/**
 * Returns the TagsRepository binding. Its dependencies are the "DEVELOP" API, LocalStore and the
 * shared UserRepository.
 */
fun provideLocalStore(scope: Scope, params: ParametersHolder): TagsRepository {
    return OfferTagRepositoryImpl(
        scope.get(ApiService::class, named("DEVELOP")),
        scope.get(LocalStore::class, null),
        scope.get(UserRepository::class, null)
    )
}

/**
 * The implementation is referenced by its full package name because it is not imported. It is the
 * only eager singleton that also needs SharedPreferences.
 */
fun provideStorage(scope: Scope, params: ParametersHolder): NotificationRepository {
    return app.repository.NotificationRepositoryImpl(
        scope.get(ApiService::class, named("DEVELOP")),
        scope.get(LocalStore::class, null),
        scope.get(UserRepository::class, null),
        scope.get(SharedPreferences::class, null)
    )
}

fun provideCounterRepository(scope: Scope, params: ParametersHolder): CalendarRepository {
    return ShoppingSundayRepositoryImpl(
        scope.get(ApiService::class, named("DEVELOP")),
        scope.get(UserRepository::class, null)
    )
}

fun provideEventRepository(scope: Scope, params: ParametersHolder): ContractorRepository {
    return ContractorRepositoryImpl(
        scope.get(ApiService::class, named("DEVELOP")),
        scope.get(LocalStore::class, null),
        scope.get(UserRepository::class, null)
    )
}

fun provideRouter(scope: Scope, params: ParametersHolder): LeafletSearchRepository {
    return LeafletRepositoryImpl(
        scope.get(ApiService::class, named("DEVELOP")),
        scope.get(UserRepository::class, null)
    )
}

fun provideSearchService(scope: Scope, params: ParametersHolder): OfferRepository {
    return OfferRepositoryImpl(
        scope.get(ApiService::class, named("DEVELOP")),
        scope.get(UserRepository::class, null)
    )
}

fun provideBannerRepository(scope: Scope, params: ParametersHolder): ArticleRepository {
    return ArticleRepositoryImpl(
        scope.get(ApiService::class, named("DEVELOP")),
        scope.get(UserRepository::class, null)
    )
}

fun provideNotifier(scope: Scope, params: ParametersHolder): ContentRepository {
    return FeedbackRepository(
        scope.get(ApiService::class, named("DEVELOP")),
        scope.get(UserRepository::class, null)
    )
}

/**
 * Unlike the others, this takes the ApiAdretailDataSource under the "DEVELOP" qualifier rather
 * than ApiService. Changing the environment qualifier elsewhere means changing it here too.
 */
fun provideAnalytics(scope: Scope, params: ParametersHolder): AppVersionRepository {
    return AppVersionRepositoryImpl(
        scope.get(ApiAdretailDataSource::class, named("DEVELOP")),
        scope.get(UserRepository::class, null)
    )
}

/**
 * Each single creates one instance per Koin application, keyed by the provider's return type. Koin
 * passes the Scope as the receiver and the ParametersHolder as it. All eighteen return types here
 * are distinct, so each interface is bound exactly once.
 */
fun Module.defineModules() {
    // Lazy singletons are built on first injection, so a missing dependency surfaces then rather
    // than at startup.
    single { provideRouter(this, it) }
    single { provideSearchService(this, it) }
    single { provideSessionService(this, it) }
    single { provideAuthRepository(this, it) }
    single { provideRemoteSource(this, it) }
    single { provideCacheSource(this, it) }
    // The following singletons are created eagerly when Koin starts.
    single(createdAtStart = true) { provideLocalStore(this, it) }
    single(createdAtStart = true) { provideStorage(this, it) }
    single(createdAtStart = true) { provideCounterRepository(this, it) }
    single(createdAtStart = true) { provideEventRepository(this, it) }
    single(createdAtStart = true) { provideBannerRepository(this, it) }
    single(createdAtStart = true) { provideNotifier(this, it) }
    // This eager singleton also requires the "DEVELOP" ApiAdretailDataSource to be resolvable at
    // startup.
    single(createdAtStart = true) { provideAnalytics(this, it) }
    single(createdAtStart = true) { provideCoreGateway(this, it) }
    // Default-value singletons are created lazily. Each is built once with fixed defaults and then
    // shared by every consumer.
    single { provideOffersFilterValue(this, it) }
    single { provideLeafletFilterValue(this, it) }
    single { provideContractorFilterValue(this, it) }
    single { provideUserLoginData(this, it) }
}
