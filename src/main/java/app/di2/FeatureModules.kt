/*
 * Builds one Koin module with the view model factories and one ConsentStore singleton, and hands
 * it out through getFeatureModule. Each viewModel entry creates an instance kept in the requesting
 * screen's ViewModelStore. Each get() is resolved by the constructor parameter's type when that
 * instance is built, so a missing binding shows up only when that screen first asks for it.
 * Entries with a destructuring lambda read their values from parametersOf by position.
 */
package app.di2

import app.contractor.ContractorsViewModel as LeafletContractorsViewModel
import app.filter.FilterTabState
import app.leaflet.viewer.ArticleViewModel
import app.notifications.NotificationsViewModel
import app.notifications.viewmodel.NotificationListViewModel
import app.offers.SearchResultViewModel
import app.search2.ArticlesSearchViewModel
import consent.ConsentStore
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorWithFavourite
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletSearchParams
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferFilterParams
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchItemParams
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchKind
import pl.zenteno.android.gazetki.obsalix.view.authorization.change_password.ChangePasswordViewModel
import pl.zenteno.android.gazetki.obsalix.view.authorization.delete_account.DeleteAccountViewModel
import pl.zenteno.android.gazetki.obsalix.view.authorization.signin.LoginViewModel
import pl.zenteno.android.gazetki.obsalix.view.authorization.signup.SignUpSocialViewModel
import pl.zenteno.android.gazetki.obsalix.view.authorization.signup.SignUpViewModel
import pl.zenteno.android.gazetki.obsalix.view.calendar.CalendarViewModel
import pl.zenteno.android.gazetki.obsalix.view.choose_store.ContractorSearchViewModel as StoreSearchViewModel
import pl.zenteno.android.gazetki.obsalix.view.contact.ContactViewModel
import pl.zenteno.android.gazetki.obsalix.view.filter.FilterViewModel
import pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.LeafletViewerViewModel
import pl.zenteno.android.gazetki.obsalix.view.leaflets.LeafletsViewModel
import pl.zenteno.android.gazetki.obsalix.view.leaflets.by_contractor.ContractorFavouriteViewModel
import pl.zenteno.android.gazetki.obsalix.view.main.menu.MenuViewModel
import pl.zenteno.android.gazetki.obsalix.view.map.MapViewModel
import pl.zenteno.android.gazetki.obsalix.view.offer.OfferViewModel
import pl.zenteno.android.gazetki.obsalix.view.offers.OffersViewModel
import pl.zenteno.android.gazetki.obsalix.view.search.SearchViewModel
import pl.zenteno.android.gazetki.obsalix.view.search_city.SearchCityViewModel
import pl.zenteno.android.gazetki.obsalix.view.shoppinglist.ShoppingListViewModel
import pl.zenteno.android.gazetki.obsalix.view.splash.SplashViewModel
import search.viewmodel.ContractorSearchViewModel as SearchResultContractorsViewModel
import app.search3.ContractorSearchViewModel as FilterStoresViewModel
import telvobex.ui.LikedTagsViewModel
import viewmodel.ArticleListViewModel
import viewmodel.ContractorsViewModel
import viewmodel.LeafletLoaderViewModel
import viewmodel.MainViewModel

/**
 * The screens' view models, and the consent store MainActivity reads. View models that a screen
 * creates with parametersOf(...) take those values first, in the order the screen passes them;
 * everything else comes from the other modules.
 */
object FeatureModules {
    /**
     * The module is built once, when FeatureModules is first initialized. getFeatureModule returns
     * this same object on every call.
     */
    private val featureModule: Module = module {
        // androidApplication() resolves only if an Android context was supplied when Koin started.
        // Each of the eight get() calls resolves one constructor parameter by its type.
        viewModel { SplashViewModel(androidApplication(), get(), get(), get(), get(), get(), get(), get(), get()) }
        viewModel { SearchCityViewModel(get(), get(), get()) }
        // The first value passed is cast to OfferFilterParams when the view model is requested. A
        // value of another type fails then, not at compile time.
        viewModel { (filterParams: OfferFilterParams) ->
            OffersViewModel(filterParams, get(), get(), get(), get(), get(), get(), get(), get())
        }
        viewModel { (searchParams: LeafletSearchParams) ->
            LeafletsViewModel(searchParams, get(), get(), get(), get(), get(), get())
        }
        // The four values are read by position. A caller without offerId or startPage still passes
        // nulls in those slots to keep pagesPerView fourth. For example, parametersOf(12, null,
        // null, 2) gives leafletId 12 and pagesPerView 2.
        viewModel { (leafletId: Int, offerId: Int?, startPage: Int?, pagesPerView: Int) ->
            LeafletViewerViewModel(leafletId, offerId, startPage, pagesPerView, get(), get(), get(), get(), get(), get(), get())
        }
        viewModel { (contractorItem: ContractorWithFavourite) ->
            ContractorFavouriteViewModel(contractorItem, get(), get(), get())
        }
        viewModel { (offerId: Int) ->
            OfferViewModel(offerId, get(), get(), get(), get(), get(), get(), get(), get(), get())
        }
        // searchParams must come before searchKind in parametersOf. In the reverse order, the
        // casts fail.
        viewModel { (searchParams: SearchItemParams, searchKind: SearchKind) ->
            SearchResultViewModel(searchParams, searchKind, get(), get(), get())
        }
        // LeafletContractorsViewModel is an import alias for app.contractor.ContractorsViewModel.
        // That class differs from the ContractorsViewModel registered below, so Koin keeps them as
        // separate definitions.
        viewModel { (leafletId: Int) -> LeafletContractorsViewModel(leafletId, get(), get()) }
        // FilterStoresViewModel, SearchResultContractorsViewModel and StoreSearchViewModel alias
        // three different classes that share the name ContractorSearchViewModel. Koin keys each
        // one by its own class.
        viewModel { (searchKind: SearchKind, searchString: String) ->
            FilterStoresViewModel(searchKind, searchString, get(), get())
        }
        viewModel { (searchParams: SearchItemParams) ->
            SearchResultContractorsViewModel(searchParams, get(), get(), get())
        }
        viewModel { (searchParams: SearchItemParams) -> ArticlesSearchViewModel(searchParams, get()) }
        viewModel { StoreSearchViewModel(get(), get(), get()) }
        viewModel { ContractorsViewModel(get(), get(), get(), get()) }
        viewModel { SearchViewModel(get(), get(), get()) }
        viewModel { ContactViewModel(get(), get(), get(), get()) }
        viewModel { MapViewModel(get(), get(), get()) }
        viewModel { ChangePasswordViewModel(get(), get()) }
        // This factory uses androidContext() rather than androidApplication(). Both come from the
        // context supplied at Koin start.
        viewModel { DeleteAccountViewModel(androidContext(), get(), get(), get(), get(), get()) }
        viewModel { LoginViewModel(get(), get(), get(), get()) }
        viewModel { SignUpViewModel(androidApplication(), get(), get(), get(), get()) }
        viewModel { SignUpSocialViewModel(androidApplication(), get(), get(), get(), get(), get()) }
        viewModel { MenuViewModel(androidApplication(), get(), get(), get(), get()) }
        viewModel { CalendarViewModel(get(), get()) }
        viewModel { FilterViewModel(get(), get()) }
        viewModel { FilterTabState(get(), get(), get()) }
        viewModel { ArticleViewModel(get(), get(), get(), get()) }
        viewModel { NotificationsViewModel(get(), get(), get()) }
        viewModel { NotificationListViewModel(get(), get(), get(), get(), get(), get(), get()) }
        viewModel { ShoppingListViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        viewModel { LikedTagsViewModel(get(), get(), get()) }
        // The lambda requires shopId, so every request for MainViewModel must pass it.
        viewModel { (shopId: Int) -> MainViewModel(shopId, get(), get()) }
        // Both values are Int, so swapping leafletId and orientation still resolves but hands each
        // value to the other parameter.
        viewModel { (leafletId: Int, orientation: Int) -> LeafletLoaderViewModel(leafletId, orientation, get(), get()) }
        viewModel { ArticleListViewModel(get()) }
        // This is a single, not a viewModel. One ConsentStore, created on first request, is shared
        // by every consumer while the Koin application runs.
        single { ConsentStore(androidContext()) }
    }

    fun getFeatureModule(): Module {
        return featureModule
    }
}
