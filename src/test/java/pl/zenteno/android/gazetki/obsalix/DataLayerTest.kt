/*
 * Calls the app's repositories and interactors directly, as Koin builds them, and checks the
 * results on the test server and in the local Room data. Each test first runs signInAnonymously,
 * which clears the user data and links a fresh random UUID, so no two tests share a user. Emails
 * include System.nanoTime() for the same reason. Reactive results are taken with blockingAwait or
 * blockingGet. The timed calls give up after 5 seconds, so a call that never completes fails the
 * test instead of hanging it.
 */
package pl.zenteno.android.gazetki.obsalix

import androidx.paging.PagedList
import apistub.State
import com.auth0.android.jwt.JWT
import app.domain.UserRepository
import app.interactor.CitiesInteractor
import app.interactor.LeafletSearchInteractor
import app.interactor.LoginInteractor
import app.interactor.PhraseSearchUseCase
import app.interactor.ShoppingProductUseCase
import app.interactor.UserAccountUseCase
import app.interactor.UserSessionInteractor
import app.repository2.LocalStore
import io.reactivex.disposables.CompositeDisposable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.koin.core.context.GlobalContext
import pl.zenteno.android.gazetki.obsalix.data.room.DingDatabase
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletItem
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletSearchParams
import pl.zenteno.android.gazetki.obsalix.domain.entity.SearchMode
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingListItem
import pl.zenteno.android.gazetki.obsalix.domain.entity.getErrorApiResponse
import pl.zenteno.android.gazetki.obsalix.domain.repository.TypeOfAccount
import pl.zenteno.android.gazetki.obsalix.domain.repository.TypeOfShoppingListItem
import retrofit2.HttpException
import java.util.UUID
import java.util.concurrent.TimeUnit.SECONDS

/** The repositories and interactors Koin builds for the app, against the stand-in server and Room. */
class DataLayerTest : AppTest() {

    /**
     * The reified type parameter alone picks the binding in the global Koin container. So get<T>()
     * returns whatever instance Koin provides for T.
     */
    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    /** What the splash screen does on a first start: seed the user row, then register anonymously. */
    private fun signInAnonymously(): State.User {
        // A new UUID on each call keeps server.userByUuid unambiguous. The FCM token is built from
        // it as "fcm-" plus the UUID, which the first test checks by its prefix.
        val uuid = UUID.randomUUID().toString()
        // Clearing first means linkAccount starts with no local user, as on a first start.
        get<UserSessionInteractor>().clearUserData()
        get<UserAccountUseCase>().linkAccount(uuid, "fcm-$uuid").blockingAwait(5, SECONDS)
        return server.userByUuid(uuid)
    }

    @Test
    fun anonymousUserIsRegisteredAndItsTokenKeptInRoom() {
        val user = signInAnonymously()
        assertEquals(State.ANONYMOUS, user.kind)
        assertTrue(user.fcmToken.startsWith("fcm-"))
        val users = get<UserRepository>()
        assertTrue(users.isLoggedIn())
        assertEquals("Warszawa", users.getCity().name)
        // Pins the schema version of the Room database the app opens. A schema change without
        // updating this number fails here.
        assertEquals(39, get<DingDatabase>().openHelper.readableDatabase.version)
        // the saved token is the one the server issued to this user
        assertEquals(user.id.toString(), JWT(users.getToken()).subject)
    }

    @Test
    fun registeredUserLogsInAndAWrongPasswordIsRefused() {
        signInAnonymously()
        val email = "ala${System.nanoTime()}@example.com"
        // Signs up a new address. The server must then list that user as an EMAIL account, not an
        // anonymous one.
        get<LoginInteractor>().loginWithEmail(email, "tajne12", true).blockingAwait(5, SECONDS)
        val registered = server.userByEmail(email)
        assertEquals(State.EMAIL, registered.kind)

        val session = get<UserSessionInteractor>()
        // A wrong password must fail with an HttpException whose error maps to error_code_600. A
        // different exception type escapes the catch, and success reaches fail(), so either case
        // fails the test.
        try {
            session.login(email, "zle-haslo1").blockingAwait(5, SECONDS)
            fail("a wrong password was accepted")
        } catch (e: HttpException) {
            assertEquals(resources.R.string.error_code_600, getErrorApiResponse(e).messageRes)
        }
        session.login(email, "tajne12").blockingAwait(5, SECONDS)
        // After login, getUserScore must return the registered user's server id.
        assertEquals(registered.id, get<app.interactor.UserInteractor>().getUserScore())
        assertEquals(TypeOfAccount.EMAIL_TYPE.value, session.getUserName())   // the stored account type
    }

    @Test
    fun aTakenEmailIsRefusedWithItsMessage() {
        signInAnonymously()
        val email = "ola${System.nanoTime()}@example.com"
        val signUp = get<LoginInteractor>()
        signUp.loginWithEmail(email, "tajne12", true).blockingAwait(5, SECONDS)
        // On a Completable, blockingGet returns the error instead of throwing it. That is why the
        // second sign-up with the same address is inspected rather than caught.
        val error = signUp.loginWithEmail(email, "inne34", true).blockingGet()
        assertEquals(resources.R.string.error_code_604, getErrorApiResponse(error).messageRes)
    }

    @Test
    fun shoppingListItemsAreAddedAndReadBackFromServerAndRoom() {
        val user = signInAnonymously()
        val products = get<ShoppingProductUseCase>()
        // Each product is added as a custom item and the returned copy is kept. Its id is needed
        // further down to read the row back locally.
        val added = listOf("mleko", "masło").map {
            products.addCustomProduct(ShoppingListItem(type = TypeOfShoppingListItem.CUSTOM_TYPE.type, product = it)).blockingGet()
        }
        // The server list is compared as a list, so the order of adding must be kept there.
        assertEquals(listOf("mleko", "masło"), server.shoppingList(user).map { it.name })

        val read = get<PhraseSearchUseCase>().getRecentPhrases().blockingGet()
        // Recent phrases are compared as a set, so their order is not checked.
        assertEquals(setOf("mleko", "masło"), read.map { it.product }.toSet())
        val local = get<LocalStore>()
        // single() fails unless observeOne gives exactly one row for the id.
        added.forEach { assertEquals(it.product, local.observeOne(it.id!!).blockingGet().single().product) }
    }

    @Test
    fun leafletsOfTheChosenCityAreListed() {
        signInAnonymously()
        val cities = get<CitiesInteractor>()
        // single() requires the search for this name to return exactly one city.
        val gdansk = cities.searchCities("Gdańsk").blockingGet().single()
        cities.saveCity(gdansk)

        val listing = get<LeafletSearchInteractor>()
            .createSearchPager(CompositeDisposable(), LeafletSearchParams(SearchMode.NEW), 20) { it }
        // An empty observer keeps the LiveData active. Without an active observer the paged list
        // would not be loaded.
        listing.pagedList.observeForever { }
        var leaflets: List<LeafletItem> = emptyList()
        // Idles for up to 50 rounds of idle(2) and stops at the first list that holds any leaflet
        // items.
        for (i in 0 until 50) {
            idle(2)
            leaflets = (listing.pagedList.value as PagedList<*>?)?.filterIsInstance<LeafletItem>() ?: emptyList()
            if (leaflets.isNotEmpty()) break
        }
        // active leaflets of the stores with a shop in Gdańsk (1 Zielony Koszyk, 3 Perełka), newest first
        assertEquals(listOf(4, 2, 1), leaflets.map { it.id })
        // The latest leaflets request must carry the saved city's lat and lon. The request text is
        // also the failure message.
        val request = server.requests().last { it.contains("/leaflets?") }
        assertTrue(request, request.contains("lat=${gdansk.lat}") && request.contains("lon=${gdansk.lon}"))
    }
}
