/*
 * Registers the app's interactors and use cases with Koin so other code can obtain them by type.
 * Each entry is a factory whose lambda calls the class constructor, and every get() inside it
 * looks up a constructor argument among the loaded Koin definitions. Lookups happen only when an
 * instance is requested, so the order of entries here does not matter, and a missing dependency
 * surfaces only at injection time.
 */
package app.di2

import app.interactor.AppVersionUseCase
import app.interactor.BlogPagingUseCase
import app.interactor.CalendarInteractor
import app.interactor.CitiesInteractor
import app.interactor.ContentUseCase
import app.interactor.ContractorTagsInteractor
import app.interactor.ContractorUseCase
import app.interactor.DingNotificationUseCase
import app.interactor.FiltersInteractor
import app.interactor.LeafletImagesInteractor
import app.interactor.LeafletInteractor
import app.interactor.LeafletSearchInteractor
import app.interactor.LocaleInteractor
import app.interactor.LoginInteractor
import app.interactor.LoginUseCase
import app.interactor.LogoutInteractor
import app.interactor.NotificationInteractor
import app.interactor.NotificationListInteractor
import app.interactor.NotificationUseCase
import app.interactor.OfferTagUseCase
import app.interactor.OffersInteractor
import app.interactor.OffersPagingUseCase
import app.interactor.PhraseSearchUseCase
import app.interactor.SearchUseCase
import app.interactor.ShoppingCountUseCase
import app.interactor.ShoppingItemUseCase
import app.interactor.ShoppingListInteractor
import app.interactor.ShoppingListSearchUseCase
import app.interactor.ShoppingListUseCase
import app.interactor.ShoppingProductUseCase
import app.interactor.TagSearchUseCase
import app.interactor.TutorialSettingsUseCase
import app.interactor.UnlockAdultPrefs
import app.interactor.UserAccountUseCase
import app.interactor.UserInteractor
import app.interactor.UserSessionInteractor
import app.interactor.UserStatusUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The module has no effect until it is passed to Koin at startup, for example through startKoin or
 * loadKoinModules.
 */
val appModule: Module = module {
    // Factory means a fresh instance on every request, so state held by one of these objects is
    // never shared between injection sites.
    factory { LeafletSearchInteractor(get()) }
    factory { LeafletInteractor(get()) }
    factory { OffersPagingUseCase(get()) }
    factory { ContractorUseCase(get()) }
    factory { UnlockAdultPrefs(get()) }
    factory { PhraseSearchUseCase(get()) }
    factory { ShoppingListUseCase(get()) }
    factory { ShoppingProductUseCase(get()) }
    factory { ShoppingItemUseCase(get()) }
    factory { UserAccountUseCase(get()) }
    factory { OffersInteractor(get()) }
    factory { SearchUseCase(get()) }
    factory { LocaleInteractor(get()) }
    factory { LeafletImagesInteractor(get()) }
    factory { CitiesInteractor(get()) }
    factory { OfferTagUseCase(get()) }
    factory { NotificationListInteractor(get()) }
    factory { DingNotificationUseCase(get()) }
    factory { CalendarInteractor(get()) }
    // Each of the five get() calls is resolved separately by the type of its constructor
    // parameter, so the number of get() calls must match the constructor's parameter count.
    factory { UserSessionInteractor(get(), get(), get(), get(), get()) }
    factory { UserInteractor(get()) }
    factory { LoginInteractor(get(), get(), get(), get(), get()) }
    factory { LogoutInteractor(get(), get(), get(), get(), get()) }
    factory { NotificationUseCase(get()) }
    factory { TutorialSettingsUseCase(get()) }
    factory { NotificationInteractor(get()) }
    factory { ShoppingListSearchUseCase(get()) }
    factory { TagSearchUseCase(get()) }
    factory { ShoppingListInteractor(get()) }
    // This entry takes two resolved dependencies.
    factory { ContractorTagsInteractor(get(), get()) }
    factory { UserStatusUseCase(get()) }
    factory { ShoppingCountUseCase(get()) }
    factory { ContentUseCase(get()) }
    factory { AppVersionUseCase(get()) }
    factory { FiltersInteractor(get()) }
    factory { BlogPagingUseCase(get()) }
    // LoginUseCase and LoginInteractor are separate registrations, each resolved by its own type.
    factory { LoginUseCase(get()) }
}
