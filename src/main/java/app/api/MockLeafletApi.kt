/*
 * Answers ApiService calls from memory with hard-coded sample entities. Calls that read data wrap
 * them in an RxJava Single, and calls that would only change server state return a Completable
 * that is already complete. The class holds no fields, so calls share no state and may come in any
 * order, and each call builds new objects. Most arguments are ignored. A few do shape the result:
 * type and subType choose the notification, page and pageSize set the leaflet id range, and
 * leafletId is echoed back by getLeaflet and getLeafletProgress. getArticle hands off to a private
 * builder that puts together one article from six content blocks.
 */
package app.api

import app.data.model.ContractorEntity
import app.data.model.ShoppingItemEntity
import app.data.model.StoreEntity
import app.data.model.TagEntity
import app.entity.ArticleEntity
import app.entity.ArticleFullEntity
import app.entity.CityEntity
import app.entity.ContractorFilterEntity
import app.entity.ContractorWithFavouriteEntity
import app.entity.DingSystemNotificationEntity
import app.entity.DingNotificationsCountEntity
import app.entity.FilterItemEntity
import app.entity.GeoPointEntity
import app.entity.LeafletFullEntity
import app.entity.LeafletEntity
import app.entity.LeafletPageEntity
import app.entity.LeafletProgressEntity
import app.entity.OfferEntity
import app.entity.OfferFullEntity
import app.entity.SearchResponse
import app.entity.SearchResultEntity
import app.entity.ShoppingListTagResultEntity
import app.entity.ShoppingSundayEntity
import app.entity.ShoppingTagEntity
import app.entity.UserTokenEntity
import app.leaflet.ListEntry
import app.leaflet.LoginResponse
import app.leaflet.ShoppingListItemDto
import app.leaflet.ShoppingListResponse
import java.time.LocalDate
import java.time.LocalDateTime
import pl.zenteno.android.gazetki.obsalix.domain.entity.ArticleContent
import pl.zenteno.android.gazetki.obsalix.domain.entity.ArticleLeaflet
import pl.zenteno.android.gazetki.obsalix.domain.entity.NotificationApiSubType
import pl.zenteno.android.gazetki.obsalix.domain.entity.NotificationApiType
import pl.zenteno.android.gazetki.obsalix.domain.entity.PushListType
import pl.zenteno.android.gazetki.obsalix.domain.repository.TypeOfSunday
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Offline implementation of [ApiService] that answers every call with fixed sample data.
 */
class MockLeafletApi : ApiService {

    /**
     * Picks one of four one-element lists. It compares type, and for product notifications also
     * subType, with the string values of the notification enums; token, page and pageSize play no
     * part. A null or unmatched type misses both checks and lands in the calendar branch, so the
     * caller gets exactly one notification. Single.just takes a value that is already built, so
     * the entity is created when this method is called, not when the Single is subscribed.
     */
    override fun getNotifications(token: String, type: String?, subType: String?, page: Int, pageSize: Int): Single<List<DingSystemNotificationEntity>> {
        return if (type == NotificationApiType.NOTIFICATION_TYPE_PRODUCT.value) {
            // Inside the product branch only subType decides. Both results share id 232 and the
            // same text and differ only in pushType: other-contractor offer versus
            // favourite-contractor offer. A null subType takes the favourite-contractor branch.
            if (subType == NotificationApiSubType.NOTIFICATION_TYPE_PRODUCT_OTHER.value) {
                Single.just(listOf(DingSystemNotificationEntity(id = 232,
                        state = 0,
                        title = "Tytuł 2",
                        message = "Wiadomość 2",
                        offerTitle = "Tytuł oferty 2",
                        typeName = "product",
                        pushType = PushListType.PUSH_LIST_TYPE_OFFER_FROM_OTHER_CONTRACTOR.typeName)))
            } else {
                Single.just(listOf(DingSystemNotificationEntity(id = 232,
                        state = 0,
                        title = "Tytuł 2",
                        message = "Wiadomość 2",
                        offerTitle = "Tytuł oferty 2",
                        typeName = "product",
                        pushType = PushListType.PUSH_LIST_TYPE_OFFER_FROM_FAVOURITE_CONTRACTOR.typeName)))
            }
        } else {
            // Example: a type equal to the leaflet enum value gives id 23 with the leaflet push
            // type. Any other type, null included, gives the id 23 entry whose typeName is
            // "calendar" and whose push type is the calendar one.
            if (type == NotificationApiType.NOTIFICATION_TYPE_LEAFLET.value) {
                Single.just(listOf(DingSystemNotificationEntity(id = 23,
                        state = 0,
                        title = "Tytuł 1",
                        message = "Wiadomość 1",
                        offerTitle = "Tytuł oferty",
                        typeName = "product",
                        pushType = PushListType.PUSH_LIST_TYPE_LEAFLET.typeName)))
            } else {
                Single.just(listOf(DingSystemNotificationEntity(id = 23,
                        state = 0,
                        title = "KALENDARZ TITLE 1",
                        message = "Wiadomość KALENDARZ",
                        offerTitle = "Tytuł oferty",
                        typeName = "calendar",
                        pushType = PushListType.PUSH_LIST_TYPE_CALENDAR.typeName)))
            }
        }

    }

    /**
     * Ignores the key and paging and returns 25 tags. The id and offerCount both equal the 1-based
     * index, so the fifth tag is id 5, "Name #5", offerCount 5.
     */
    override fun getTagsTips(token: String, key: String, page: Int, pageSize: Int): Single<List<ShoppingTagEntity>> =
            Single.just((1..25).map { ShoppingTagEntity(id = it, name = "Name #$it", offerCount = it) })

    /**
     * Returns the same four results for any search string. The first two carry only a contractor
     * and the last two only a tag, so each SearchResultEntity has exactly one of contractorEntity
     * or tagEntity set, and callers must handle the other being null. All four ids work out to 0.
     */
    override fun search(token: String, searchString: String, imageClass: String): Single<List<SearchResultEntity>> {
        return Single.just(listOf(SearchResultEntity(contractorEntity = ContractorWithFavouriteEntity(contractor = ContractorEntity(id = 2 * 0,
                logo = "https://api.example/retailers/logo.png?w=160",
                name = "Title #\$0")),
                tagEntity = null),
                SearchResultEntity(
                        contractorEntity = ContractorWithFavouriteEntity(contractor = ContractorEntity(id = 2 * 0,
                                logo = "https://api.example/retailers/logo.png?w=160",
                                name = "Title #\$0")), tagEntity = null),
                SearchResultEntity(
                        contractorEntity = null,
                        tagEntity = TagEntity(id = 2 * 0,
                                name = "Title #\$0",
                                isFavourite = false)),
                SearchResultEntity(
                        contractorEntity = null,
                        tagEntity = TagEntity(id = 2 * 0,
                                name = "Title #\$0",
                                isFavourite = false))
        ))
    }

    /**
     * Returns nine entries that cycle through the holiday, trading and non-trading types in that
     * order, three of each. Each date is LocalDate.now() plus one year, read separately per entry,
     * so all lie in the future. They share one date unless the call runs across midnight.
     */
    override fun getCalendar(token: String): Single<List<ShoppingSundayEntity>> {
        return Single.just(listOf(
                ShoppingSundayEntity("Title 1", LocalDate.now().plusYears(1), TypeOfSunday.HOLIDAY_TYPE.value),
                ShoppingSundayEntity("Title 2", LocalDate.now().plusYears(1), TypeOfSunday.TRADING_SUNDAY_TYPE.value),
                ShoppingSundayEntity("Title 3", LocalDate.now().plusYears(1), TypeOfSunday.NON_TRADING_SUNDAY_TYPE.value),
                ShoppingSundayEntity("Title 4", LocalDate.now().plusYears(1), TypeOfSunday.HOLIDAY_TYPE.value),
                ShoppingSundayEntity("Title 5", LocalDate.now().plusYears(1), TypeOfSunday.TRADING_SUNDAY_TYPE.value),
                ShoppingSundayEntity("Title 6", LocalDate.now().plusYears(1), TypeOfSunday.NON_TRADING_SUNDAY_TYPE.value),
                ShoppingSundayEntity("Title 7", LocalDate.now().plusYears(1), TypeOfSunday.HOLIDAY_TYPE.value),
                ShoppingSundayEntity("Title 8", LocalDate.now().plusYears(1), TypeOfSunday.TRADING_SUNDAY_TYPE.value),
                ShoppingSundayEntity("Title 9", LocalDate.now().plusYears(1), TypeOfSunday.NON_TRADING_SUNDAY_TYPE.value)
        ))
    }


    override fun registerSocialUser(token: String, provider: String, accessToken: String, socialId: Long?, marketing: Boolean, currentLocale: String): Single<LoginResponse> {
        TODO("not implemented")
    }

    /**
     * Returns an empty list, so tag search finds no matches whatever the kind, phrase, paging or
     * location.
     */
    override fun searchShoppingListTags(token: String, kind: String, phrase: String, page: Int, pageSize: Int,
                                        latitude: Double, longitude: Double): Single<List<ShoppingListTagResultEntity>> =
            Single.just(listOf())

    /**
     * Completes at once without looking at the email or password, so this call has no error path.
     */
    override fun changePassword(token: String, email: String, password: String): Completable {
        return Completable.complete()
    }

    override fun refreshJwtToken(token: String, currentLocale: String): Single<UserTokenEntity> {
        TODO("Not yet implemented")
    }

    /**
     * Returns an empty list. No item is stored, so the list stays empty even after
     * addShoppingListItem has been called.
     */
    override fun getShoppingList(token: String): Single<List<ShoppingListResponse>> {
       return Single.just(listOf())
    }

    /**
     * Completes immediately; this class keeps no list, so there is nothing to clear.
     */
    override fun clearShoppingList(token: String): Completable {
        return Completable.complete()
    }

    /**
     * Completes for any id, including ids that no add call ever returned.
     */
    override fun deleteShoppingListItem(token: String, shoppingListItemId: Int): Completable {
        return Completable.complete()
    }

    /**
     * Ignores the entry passed in and returns the same placeholder as addShoppingListItem and
     * addShoppingListItemFromLeaflet: id 1, empty strings and zeros, with the two date fields set
     * to now. The arguments are positional, so their order must follow the ShoppingItemEntity
     * constructor if that changes.
     */
    override fun updateShoppingListItem(token: String, shoppingListItem: ListEntry): Single<ShoppingItemEntity> {
        return Single.just(ShoppingItemEntity(1, "", "", "", 0.0, 0, true, "", LocalDate.now(), LocalDateTime.now(), true,
                0, 0, 0, 0, 0, "", 0, 0, 0, 0.0, 0.0, 0.0, 0.0))
    }

    /**
     * Returns ten tags with ids 1 to 10, all marked favourite, whatever the query.
     */
    override fun getTags(token: String, query: String): Single<List<TagEntity>> =
            Single.just((1..10).map { TagEntity(id = it, name = "name #$it", isFavourite = true) })

    /**
     * Accepts a null notificationId and still completes.
     */
    override fun updateNotificationStatusById(token: String, notificationId: Int?): Completable {
        return Completable.complete()
    }

    /**
     * Completes at once; the token is neither checked nor cleared here.
     */
    override fun logout(token: String): Completable {
        return Completable.complete()
    }

    /**
     * Returns the same ten favourite tags as getTags. The values match, but the objects are new on
     * each call.
     */
    override fun getFavouriteTags(token: String): Single<List<TagEntity>> =
            Single.just((1..10).map { TagEntity(id = it, name = "name #$it", isFavourite = true) })

    /**
     * Completes for any state value; nothing is stored.
     */
    override fun updateNotificationState(token: String, state: Int): Completable {
        return Completable.complete()
    }

    /**
     * Returns fixed counters passed in constructor order. They do not change when notifications
     * are marked through updateNotificationState or updateNotificationStatus.
     */
    override fun getNotificationsCount(token: String): Single<DingNotificationsCountEntity> {
        return Single.just(DingNotificationsCountEntity(0, 0, 2, 0, 2, 2, 0, 0))
    }

    /**
     * Completes without recording the change. The favourite flags returned later by getTags or
     * searchContractorsFilter do not reflect it.
     */
    override fun updateFavourite(token: String, type: String, name: String, isFavourite: Boolean): Completable {
        return Completable.complete()
    }

    /**
     * Returns one fixed offer whatever offerId is passed. Its id, leafletId and leafletPageIndex
     * are all 0, and the leaflet expiry is one year from today. It has three tags, all with id 0,
     * and only the first is a favourite.
     */
    override fun getProduct(token: String, offerId: Int, imageClass: String): Single<OfferFullEntity> {
        return Single.just(
                OfferFullEntity(contractor = ContractorEntity(id = 2,
                        logo = "https://api.example/retailers/logo.png?w=160",
                        name = "OBI"),
                        tags = listOf(
                                TagEntity(id = 0, isFavourite = true, name = "offer1"),
                                TagEntity(id = 0, isFavourite = false, name = "offer2"),
                                TagEntity(id = 0, isFavourite = false, name = "offer3")
                        ),
                        isSuperOffer = true,
                        leafletName = "lefletName",
                        linkInternal = "linkInternal",
                        discount = 12,
                        leafletExpiration = LocalDate.now().plusYears(1),
                        name = "Zimowa czerwona kurtka z kapturem",
                        id = 0,
                        price = 298.42,
                        leafletId = 0,
                        leafletPageIndex = 0,
                        categoryId = 0,
                        imageUrl = "imageUrl",
                        description = "description",
                        link = "https://www.mgsm.pl/pl/", subtitle = "subtitle"))
    }

    /**
     * Completes for any notification id and type.
     */
    override fun updateNotificationStatus(token: String, notificationId: Int, type: String): Completable {
        return Completable.complete()
    }

    /**
     * Completes without storing the locale, so getMessages still returns an empty map afterwards.
     */
    override fun updateLanguage(token: String, currentLocale: String): Completable {
        return Completable.complete()
    }

    /**
     * Returns the placeholder item with id 1, so several added items all report the same id.
     */
    override fun addShoppingListItem(token: String, shoppingListItem: ShoppingListItemDto): Single<ShoppingItemEntity> {
        return Single.just(ShoppingItemEntity(1, "", "", "", 0.0, 0, true, "", LocalDate.now(), LocalDateTime.now(), true,
                0, 0, 0, 0, 0, "", 0, 0, 0, 0.0, 0.0, 0.0, 0.0))
    }

    /**
     * Hands off to getArticleFullEntity, so every articleId gives the same article with the same
     * fixed id.
     */
    override fun getArticle(token: String, articleId: Int): Single<ArticleFullEntity> {
        return Single.just(getArticleFullEntity())
    }

    /**
     * List(25) passes indexes 0 to 24, so ids and labels run from 1 to 25. Page and pageSize
     * select no slice, so every page request repeats the same 25 articles.
     */
    override fun getArticles(token: String, imageClass: String, page: Int, pageSize: Int): Single<List<ArticleEntity>> {
        return Single
                .just(List(25) { ArticleEntity(id = it + 1, title = "Title #${it + 1}", logo = "Logo url #${it + 1}", url = "URL #${it + 1}") })
    }

    /**
     * Completes whether or not an email is given, since email may be null.
     */
    override fun sendContactUs(token: String, type: String, content: String, email: String?): Completable {
        return Completable.complete()
    }

    /**
     * Returns one fixed response whatever the search arguments. It holds two contractors with ids
     * 1 and 2, two offers that differ only in their first positional argument, two articles and
     * empty leaflet lists. totalItems is set to 10 on its own and is not counted from these lists.
     */
    override fun getSearchResults(token: String, searchKind: String, searchString: String, page: Int, contractorsId: String,
                                  isOpen: Boolean, latitude: Double, longitude: Double): Single<SearchResponse> {
        return Single.just(
                SearchResponse(
                        totalItems = 10,
                        contractors = listOf(
                                ContractorWithFavouriteEntity(contractor = ContractorEntity(id = 1,
                                        logo = "https://api.example/retailers/logo.png?w=160",
                                        name = "Store #\$1")),
                                ContractorWithFavouriteEntity(contractor = ContractorEntity(id = 2,
                                        logo = "https://api.example/retailers/logo.png?w=160",
                                        name = "Store #\$2"))
                        ),
                        productsInLeaflets = listOf(),
                        products = listOf(
                                OfferEntity(1, false, "Link #\$1", "Chupa Chups tropiccal drink 1 opakowanie",
                                        "1 dni do końca", 129.9, true, 12, LocalDate.now().plusYears(1),
                                        "https://www.dom.pl/wp-content/uploads/2017/02/narzedzia-do-warsztatu-Lidl_-Parkside-4.jpg",
                                        0, 0, false,
                                        ContractorEntity(id = 2,
                                                logo = "https://api.example/retailers/logo.png?w=160",
                                                name = "OBI")),
                                OfferEntity(2, false, "Link #\$1", "Chupa Chups tropiccal drink 1 opakowanie",
                                        "1 dni do końca", 129.9, true, 12, LocalDate.now().plusYears(1),
                                        "https://www.dom.pl/wp-content/uploads/2017/02/narzedzia-do-warsztatu-Lidl_-Parkside-4.jpg",
                                        0, 0, false,
                                        ContractorEntity(id = 2,
                                                logo = "https://api.example/retailers/logo.png?w=160",
                                                name = "OBI"))


                        ),
                        leaflets = listOf(),
                        articles = listOf(ArticleEntity(id = 1, title = "Title #\$1", logo = "Logo url #\$1", url = "URL #\$1"),
                                ArticleEntity(id = 2, title = "Title #\$2", logo = "Logo url #\$2", url = "URL #\$2"))))
    }

    /**
     * Echoes leafletId as the entity id; everything else is fixed. The leaflet starts today and
     * ends one month later, with progress 30 and lastPageViewed 0.
     */
    override fun getLeaflet(token: String, leafletId: Int, imageClass: String, thumbnailImageClass: String,
                            logoImageClass: String, isPreview: Boolean, showedLeafletsIdsList: String): Single<LeafletFullEntity> {
        // List(11) passes i from 0 to 10, so the pages are numbered 1 to 11. They share the same
        // image URLs and have empty lists for their last two arguments.
        return Single.just(
                LeafletFullEntity(
                        id = leafletId,
                        startDate = LocalDate.now(),
                        contractor =
                        ContractorWithFavouriteEntity(
                                contractor = ContractorEntity(id = 2,
                                        logo = "https://api.example/retailers/logo.png?w=160",
                                        name = "OBI")),
                        pages = List(11) { i -> LeafletPageEntity(i + 1, "https://kotlinlang.org/docs/reference/lambdas.html", "https://gazetki-promocyjne.net.pl/images/leaflets/lidl-gazetka-20995001751515496272466_761_1200_big.jpg", "https://gazetki-promocyjne.net.pl/images/leaflets/lidl-gazetka-20995001751515496272466_761_1200_big.jpg", false, listOf(), listOf()) },
                        endDate = LocalDate.now().plusMonths(1),
                        progress = 30,
                        title = "Gazetka",
                        lastPageViewed = 0,
                        categories = listOf(),
                        isArchived = false))
    }

    /**
     * Returns ten entries whatever the search kind, keys or location, so nothing here narrows the
     * list.
     */
    override fun searchContractorsFilter(token: String, searchKind: String, kindKey: String, contractorSearchKey: String, latitude: Double, longitude: Double): Single<List<ContractorFilterEntity>> {
        return Single.just((1..10).map {
            // For each it from 1 to 10 the wrapper gets the contractor, then it, then it % 2 == 0.
            // For example, it = 4 gives (contractor 4, 4, true) and it = 5 gives (contractor 5, 5,
            // false), so only even ids get true.
            ContractorFilterEntity(contractor = ContractorWithFavouriteEntity(ContractorEntity(id = it,
                    logo = "https://api.example/retailers/logo.png?w=160",
                    name = "name $it"), it, it % 2 == 0))
        })
    }

    /**
     * Returns 25 stores with ids 1 to 25. Latitude and longitude grow by one whole degree per
     * index: index 0 gives lat 53.233866 and lon 22.02391, and index 24 gives lat 77.233866 and
     * lon 46.02391. Distance is 500.25 for every store, and the request location, radius and
     * paging are ignored.
     */
    override fun getStores(token: String, latitude: Double, longitude: Double, radius: Int, page: Int, pageSize: Int): Single<List<StoreEntity>> {
        return Single
                .just(List(25) { StoreEntity(id = it + 1, name = "Name #${it + 1}", lat = (it + 1) + 52.233866, distance = 500.25, lon = (it + 1) + 21.02391, city = "City #${it + 1}", streetName = "StreetName #${it + 1}", streetNumber = "StreetNumber #${it + 1}", workweekHours = "workweekHours #${it + 1}", satHours = "satHours #${it + 1}", sunHours = "sunHours") })
    }

    /**
     * Returns 25 contractors with ids and names 1 to 25. Only the contractor argument is named, so
     * the wrapper's other parameters take their default values.
     */
    override fun getContractors(token: String, filterMode: String, categoryId: Int?, imageClass: String, page: Int, pageSize: Int, latitude: Double, longitude: Double): Single<List<ContractorWithFavouriteEntity>> {
        return Single
                .just(List(25) { ContractorWithFavouriteEntity(contractor = ContractorEntity(id = it + 1, logo = "https://api.example/retailers/logo.png?w=160", name = "Store #${it + 1}")) })
    }

    /**
     * Echoes leafletId with a fixed progress of 50, while getLeaflet builds 30 for the same id.
     * setLeafletPage changes neither.
     */
    override fun getLeafletProgress(token: String, leafletId: Int): Single<LeafletProgressEntity> =
            Single.just(LeafletProgressEntity(leafletId, 50))

    override fun registerAnonymousUser(uuid: String, platform: String?, currentLocale: String): Single<UserTokenEntity> = TODO("not implemented")
    override fun loginSocial(token: String, provider: String, accessToken: String, socialId: Long?, currentLocale: String, platform: String): Single<LoginResponse> {
        TODO("not implemented")
    }


    /**
     * Completes without reading the map, so getShoppingList still returns its empty list.
     */
    override fun reorderShoppingListItems(token: String, map: HashMap<String, Any>): Completable {
        return Completable.complete()
    }

    /**
     * Completes without storing the page, so getLeaflet keeps reporting lastPageViewed 0.
     */
    override fun setLeafletPage(token: String, leafletId: Int, leafletPage: Int): Completable {
        return Completable.complete()
    }

    /**
     * Completes; the push token, locale and version are all discarded.
     */
    override fun updateNotificationToken(token: String, fcmToken: String, currentLocale: String, version: String): Completable {
        return Completable.complete()
    }

    /**
     * Returns an empty map, so any lookup by message key returns null.
     */
    override fun getMessages(currentLocale: String, page: Int): Single<Map<String, String>> {
        return Single.just(emptyMap())
    }

    /**
     * Returns 25 cities whose lat and lon both equal the 1-based index as a Double; the third
     * city, for example, sits at (3.0, 3.0). Latitude and longitude may be null and are ignored,
     * as are the key and paging.
     */
    override fun getCities(token: String, key: String, page: Int, pageSize: Int,
                           latitude: Double?, longitude: Double?): Single<List<CityEntity>> {
        return Single.just(List(25) { CityEntity(name = "Name #${it + 1}", lat = (it + 1).toDouble(), lon = (it + 1).toDouble(), province = "province #${it + 1}", street = "city #${it + 1}", streetNumber = "cityNumber #${it + 1}") })
    }

    /**
     * Returns the same city at (1.0, 1.0) whatever coordinates are passed.
     */
    override fun getLocationCoordinates(token: String, latitude: Double, longitude: Double): Single<CityEntity> {
        return Single.just(CityEntity(name = "Name", lat = 1.0, lon = 1.0, province = "province", street = "city", streetNumber = "cityNumber"))
    }

    /**
     * Builds the leaflet ids for one 1-based page. The range runs from page*pageSize - pageSize to
     * page*pageSize - 1, so page 1 with pageSize 10 gives ids 0 to 9 and page 2 gives 10 to 19. A
     * positive pageSize always gives pageSize entries. pageSize 0 gives an empty range and an
     * empty list, page 0 gives negative ids, and large values overflow Int in the multiplication.
     */
    override fun getLeaflets(token: String, filterMode: String, categoryId: Int?,
                             imageClass: String, logoImageClass: String, latitude: Double,
                             longitude: Double, page: Int, pageSize: Int): Single<List<LeafletEntity>> =
            Single.just(
                    (page * pageSize - pageSize..page * pageSize - 1)
                            .map {
                                // Every leaflet shares the title, thumbnail, logo and subtitle,
                                // and only the id varies. expireDate is today, so these leaflets
                                // expire on the day they are fetched.
                                LeafletEntity(
                                        id = it,
                                        storeLogo = "https://api.example/retailers/logo.png?w=160",
                                        thumbnail = "https://gazetki-promocyjne.net.pl/images/leaflets/biedronka-gazetka-8946872061520204933171_742_1200_big.jpg",
                                        expireDate = LocalDate.now(),
                                        title = "Hity tygodnia",
                                        publicationDate = LocalDateTime.now(),
                                        subtitle = "Do 16 czerwca"
                                )
                            })

    override fun login(token: String, email: String, password: String,
                       currentLocale: String, platform: String): Single<LoginResponse> = TODO("not implemented")

    /**
     * Returns 25 offers with ids 1 to 25 that are identical apart from the id and link text.
     * Filter, query, contractorId, sort mode, location and paging have no effect, so each page
     * request gets the same 25.
     */
    override fun getProducts(token: String, filterMode: String?, query: String?, contractorId: Int?,
                             imageClass: String, logoImageClass: String, page: Int,
                             pageSize: Int, sortMode: String?, latitude: Double, longitude: Double): Single<List<OfferEntity>> {
        return Single.just(List(25) { OfferEntity(it + 1, false, "Link #${it + 1}", "Chupa Chups tropiccal drink 1 opakowanie", "1 dni do końca", 129.9, true, 12, LocalDate.now().plusYears(1), "https://www.dom.pl/wp-content/uploads/2017/02/narzedzia-do-warsztatu-Lidl_-Parkside-4.jpg", 0, 0, false, ContractorEntity(id = 2, logo = "https://api.example/retailers/logo.png?w=160", name = "OBI")) })
    }

    /**
     * Returns the same placeholder as addShoppingListItem. The leafletId, rect, name, price and
     * quantity passed in do not show up in it.
     */
    override fun addShoppingListItemFromLeaflet(token: String, leafletId: Int, rect: String, contractorId: Int?, productId: Int?, name: String?, kind: String, price: Double?, quantity: Int): Single<ShoppingItemEntity> {
        return Single.just(ShoppingItemEntity(1, "", "", "", 0.0, 0, true, "", LocalDate.now(), LocalDateTime.now(), true,
                0, 0, 0, 0, 0, "", 0, 0, 0, 0.0, 0.0, 0.0, 0.0))
    }

    /**
     * Completes for any email and password, so a registration call never fails here.
     */
    override fun registerUser(token: String, email: String, password: String, acceptsMarketing: Boolean,
                              currentLocale: String): Completable = Completable.complete()

    /**
     * Returns 25 points with ids 1 to 25, each 0.1 degree further on in both lat and lng. it = 1
     * gives (52.15959, 19.29969) and it = 25 gives (54.55959, 21.69969), up to floating-point
     * rounding. contractorId is ignored.
     */
    override fun getAllStores(token: String, contractorId: Int): Single<List<GeoPointEntity>> = Single.just((1..25).map {
        GeoPointEntity(id = it, lat = 52.05959 + 0.1 * it, lng = 19.19969 + 0.1 * it)
    })

    /**
     * Returns 25 items with ids 1 to 25; filter, type, category and paging are ignored.
     */
    override fun getFilters(token: String, filter: String, type: String, category: String?, page: Int, pageSize: Int): Single<List<FilterItemEntity>> {
        return Single.just((1..25).map { FilterItemEntity(id = it, name = "Name #$it") })
    }

    /**
     * Always returns contractor id 1, so a lookup by any contractorId comes back with id 1, not
     * the id that was asked for.
     */
    override fun getContractor(token: String, contractorId: Int): Single<ContractorWithFavouriteEntity> = Single.just(ContractorWithFavouriteEntity(
            contractor = ContractorEntity(id = 1,
                    logo = "https://api.example/retailers/logo.png?w=160",
                    name = "Store")))

    /**
     * Completes without any check on the token.
     */
    override fun deleteUser(token: String): Completable {
        return Completable.complete()
    }

    /**
     * Completes for any password, so this call never reports a wrong password.
     */
    override fun deleteUserWithPassword(token: String, password: String): Completable {
        return Completable.complete()
    }


    /**
     * Builds the one article that getArticle returns: three HTML blocks, two leaflet references
     * and one video link, wrapped in ArticleFullEntity. Each HTML block carries its own viewport
     * meta tag and a style sheet scoped to .article_content, so each is complete HTML that needs
     * no styling from the other blocks.
     */
    private fun getArticleFullEntity(): ArticleFullEntity {
        val contentHTML1 = ArticleContent(type = "html", content = "<meta name=\"viewport\" content=\"user-scalable=0;\"/> <style>@media (min-width: 0px) { .article_content * { font-size: 15px; line-height: 27px; } .article_content h2, .article_content h3, .article_content h4, .article_content h5 { font-size: 20px; line-height: 27px; } } @media (min-width: 880px) { .article_content * { font-size: 16px; line-height: 25px; } .article_content h2, .article_content h3, .article_content h4, .article_content h5 { font-size: 16px; line-height: 25px; } } .article_content a { color: #dd3d25; font-size: inherit; font-weight: 600; text-decoration: none; } .article_content figure { margin-left: 0; margin-right: 0; } .article_content figure, .article_content img { height: auto; max-width: 100%; } .article_content .instagram-media { margin-left: auto !important; margin-right: auto !important; } .article_content video-wrapper[ratio=\"16:9\"] { clear: both; height: 0; display: block; position: relative; padding-bottom: 56.25%; } .article_content video-wrapper > iframe { top: 0; left: 0; width: 100%; border: 0; height: 100%; outline: 0; position: absolute; } .article_content figure > img { height: auto; } .article_content figure figcaption, .article_content figure figcaption > * { font-size: 12px; } .article_content a:hover { cursor: pointer; text-decoration: underline; }</style><h2>Pepco oferuje dodatki do wnętrz w stylu loftowym. Kosztują niewiele!</h2><p>Jeżeli marzy ci się wnętrze w stylu loftowym, to koniecznie musisz sprawdzić nową gazetkę <strong>Pepco</strong>. Sieć oferuje gustowne dodatki, które sprawdzą się w każdym pomieszczeniu i sprawią, że będzie wyglądało bardzo nowcześnie. Jakie produkty są dostępne? Możemy kupić m.in. poduszki, dywaniki, lampy, stoliki, półki, kosze dekoracyjne, ramki na zdjęcia czy kwietniki.&nbsp; Kosztują naprawdę niewiele, ceny zaczynają się już od 10 zł!</p><p>Do kiedy potrwa nowa oferta od <strong>Pepco</strong>? Mamy naprawdę sporo czasu, żeby wybrać się do sklepu sieci i kupić dodatki wnętrzarskie za nieduże pieniądze. Gazetka promocyjna będzie aktualna przez następne dwa tygodnie, konkretnie do 6 października (środa). Co warto kupić? Poniżej wskazaliśmy 5 produktów, które naszym zdaniem odmienią na lepsze każdy pokój w twoim domu. Sprawdź koniecznie!</p><h2>Pepco - 5 najlepszych dodatków wnętrzarskich z nowej gazetki!</h2><p>1.<strong>Kwietnik metalowy</strong> w kolorze czarnym (wymiary:ø 25 cm, wys. 55 cm) - 30 zł:</p><div style=\"text-align:center\"><figure class=\"image\" style=\"display:inline-block\"><a href=\"https://leaflets.example/gazetka/pepco-pepco--wiecej-za-mniej,26387/2?searchItem=CONTRACTOR%2C281%2CPepco#search\" target=\"_blank\" title=\"Sprawdź promocje!\"><img alt=\"\" height=\"567\" src=\"https://images.example/000D6WG1EIC9656H-C0.jpeg\" width=\"469\"></a><figcaption>Źródło: Pepco</figcaption></figure></div><p>2.<strong>Dywanik</strong> 100% bawełny (wymiary: 80 x 120 cm) - 30 zł:</p><div style=\"text-align:center\"><figure class=\"image\" style=\"display:inline-block\"><a href=\"https://leaflets.example/gazetka/pepco-pepco--wiecej-za-mniej,26387/2?searchItem=CONTRACTOR%2C281%2CPepco#search\" target=\"_blank\" title=\"Sprawdź promocje!\"><img alt=\"\" height=\"558\" src=\"https://images.example/000D6WGD72PG47PX-C0.jpeg\" width=\"467\"></a><figcaption>Źródło: Pepco</figcaption></figure></div><p>3.<strong>Puf</strong> zrobiony ze sztucznej skóry, zawiera otwierane siedzisko i miejsce na przechowywanie - 50 zł:</p><div style=\"text-align:center\"><figure class=\"image\" style=\"display:inline-block\"><a href=\"https://leaflets.example/gazetka/pepco-pepco--wiecej-za-mniej,26387/2?searchItem=CONTRACTOR%2C281%2CPepco#search\" target=\"_blank\" title=\"Sprawdź promocje!\"><img alt=\"\" height=\"573\" src=\"https://images.example/000D6WGJC3G2XK2M-C0.jpeg\" width=\"472\"></a><figcaption>Źródło: Pepco</figcaption></figure></div><p>4.<strong>Poduszka</strong> z bawełnianą poszewką i z wypukłym wzorem - 30 zł:</p><div style=\"text-align:center\"><figure class=\"image\" style=\"display:inline-block\"><a href=\"https://leaflets.example/gazetka/pepco-pepco--wiecej-za-mniej,26387/2?searchItem=CONTRACTOR%2C281%2CPepco#search\" target=\"_blank\" title=\"Sprawdź promocje!\"><img alt=\"\" height=\"571\" src=\"https://images.example/000D6WGOR7P1XMBO-C0.jpeg\" width=\"472\"></a><figcaption>Źródło: Pepco</figcaption></figure></div><p>5. <strong>Półka metalowa</strong> do zawieszania - 30 zł:</p><div style=\"text-align:center\"><figure class=\"image\" style=\"display:inline-block\"><a href=\"https://leaflets.example/gazetka/pepco-pepco--wiecej-za-mniej,26387/2?searchItem=CONTRACTOR%2C281%2CPepco#search\" target=\"_blank\" title=\"Sprawdź promocje!\"><img alt=\"\" height=\"576\" src=\"https://images.example/000D6WGQ21YT8PSY-C0.jpeg\" width=\"474\"></a><figcaption>Źródło: Pepco</figcaption></figure></div><p>Za wymienione wyżej produkty&nbsp;z <strong>Pepco</strong>&nbsp;łącznie zapłacimy tylko 170 zł. To prawdziwa okazja, ponieważ za naprawdę niedużą kwotę możemy zmienić nie do poznania np. salon lub sypialnię. Warto też zajrzeć do gazetki promocyjnej, w której dostępnych jest jeszcze wiele innych nowoczesnych dodatków wnętrzarskich. Dowiedz się, jakie to produkty oraz ile trzeba za nie zapłacić!</p><h2>Pepco - poznaj też inne produkty&nbsp;z nowej oferty!</h2><p>W tym miejscu chcemy też zachęcić do zapoznania się z innymi ofertami, które są dostępne w nowej gazetce promocyjnej <strong>Pepco</strong>. W szczególności polecamy akcesoria do kuchni (deska do krojenia, zestaw noży, chochle), naczynia i dodatki do łazienki (kosz na pranie, pojemniki na kosmetyki, dozowniki do mydła). W przypadku tych produktów również obowiązują naprawdę niskie ceny! Więcej informacji na ich temat znajdziesz poniżej, sprawdź koniecznie!</p>")
        // A leaflet block has no content string, only an ArticleLeaflet with id, archived flag and
        // pageNo. The two leaflet blocks point at different leaflet ids and pages.
        val contentLeaflet1 = ArticleContent(type = "leaflet",
                leaflet = ArticleLeaflet(id = 27123, archived = false, pageNo = 2))

        val content1 = ArticleContent(type = "leaflet",
                leaflet = ArticleLeaflet(id = 27122, archived = false, pageNo = 5))

        val content2 = ArticleContent(type = "html", content = "<meta name=\"viewport\" content=\"user-scalable=0;\"/> <style>@media (min-width: 0px) { .article_content * { font-size: 15px; line-height: 27px; } .article_content h2, .article_content h3, .article_content h4, .article_content h5 { font-size: 20px; line-height: 27px; } } @media (min-width: 880px) { .article_content * { font-size: 16px; line-height: 25px; } .article_content h2, .article_content h3, .article_content h4, .article_content h5 { font-size: 16px; line-height: 25px; } } .article_content a { color: #dd3d25; font-size: inherit; font-weight: 600; text-decoration: none; } .article_content figure { margin-left: 0; margin-right: 0; } .article_content figure, .article_content img { height: auto; max-width: 100%; } .article_content .instagram-media { margin-left: auto !important; margin-right: auto !important; } .article_content video-wrapper[ratio=\"16:9\"] { clear: both; height: 0; display: block; position: relative; padding-bottom: 56.25%; } .article_content video-wrapper > iframe { top: 0; left: 0; width: 100%; border: 0; height: 100%; outline: 0; position: absolute; } .article_content figure > img { height: auto; } .article_content figure figcaption, .article_content figure figcaption > * { font-size: 12px; } .article_content a:hover { cursor: pointer; text-decoration: underline; }</style><h2>Pepco online - produkty z oferty sieci można już zamawiać przez internet!</h2><p><strong><a href=\"https://leaflets.example/blog/artykuly/pepco-wprowadza-sprzedaz-online-to-totalna-nowosc,1723\" rel=\"follow\" target=\"_blank\">Pepco online</a></strong> jest już dostępne! Większość produktów z oferty sieci znajdziemy w serwisie zakupowym shumee.pl. Dostępne są artykuły z kategorii tj. biuro i firma, dom i wnętrze, hobby i zwierzęta, moda i uroda. Zachęcamy do sprawdzenia, co można kupić na tej platformie! Chcemy również poinformować, że z biegiem czasu asortyment w tym sklepie internetowym będzie się stopniowo rozszerzał, dlatego warto być na bieżąco!</p><h2>W jakim jeszcze sklepie dostępne są dodatki wnętrzarskie i akcesoria do kuchni?</h2><p>Polecamy zapoznać się z aktualnym katalogiem od sieci Biedronka, która jak zwykle gwarantuje szeroki wybór dodatków wnętrzarskich, za nieduże pieniądze możemy, kupić m.in. dywanik, wzorzyste okleiny na meble i okna czy latarki LED na komodę lub regał. Ponadto znajdziemy jeszcze akcesoria kuchenne i małe sprzęty AGD. Zachęcamy do przejrzenia całej gazetki promocyjnej sieci! Sprawdź, jakie produkty sprawdzą się w twoim domu!</p>")

        // A video block holds only a url, with no content and no leaflet.
        val content3 = ArticleContent(type = "video",
                url = "https://www.youtube.com/watch?v=-H_bGi_g4_4")

        val content4 = ArticleContent(type = "html", content = "<meta name=\"viewport\" content=\"user-scalable=0;\"/>  <style>@media (min-width: 0px) { .article_content * { font-size: 15px; line-height: 27px; } .article_content h2, .article_content h3, .article_content h4, .article_content h5 { font-size: 20px; line-height: 27px; } } @media (min-width: 880px) { .article_content * { font-size: 16px; line-height: 25px; } .article_content h2, .article_content h3, .article_content h4, .article_content h5 { font-size: 16px; line-height: 25px; } } .article_content a { color: #dd3d25; font-size: inherit; font-weight: 600; text-decoration: none; } .article_content figure { margin-left: 0; margin-right: 0; } .article_content figure, .article_content img { height: auto; max-width: 100%; } .article_content .instagram-media { margin-left: auto !important; margin-right: auto !important; } .article_content video-wrapper[ratio=\"16:9\"] { clear: both; height: 0; display: block; position: relative; padding-bottom: 56.25%; } .article_content video-wrapper > iframe { top: 0; left: 0; width: 100%; border: 0; height: 100%; outline: 0; position: absolute; } .article_content figure > img { height: auto; } .article_content figure figcaption, .article_content figure figcaption > * { font-size: 12px; } .article_content a:hover { cursor: pointer; text-decoration: underline; }</style><p><strong>Zobacz także:</strong></p><p><strong><a href=\"https://leaflets.example/blog/artykuly/empik-proponuje-zakupy-w-ciszy-az-3-godziny-bez-grama-dzwieku,2851\" rel=\"follow\" target=\"_blank\">Empik proponuje zakupy w ciszy. Aż 3 godziny bez grama dźwięku!</a><br><a href=\"https://leaflets.example/blog/artykuly/biedronka-i-lidl-rozdaja-markowe-kosmetyki-za-darmo,2850\" rel=\"follow\" target=\"_blank\">Biedronka i Lidl rozdają markowe kosmetyki za darmo!</a></strong></p>")

        // The list order sets the block order in the article, and it differs from the order of
        // declaration. content1 (page 5) comes before contentLeaflet1 (page 2), so the article
        // runs text, leaflet, leaflet, text, video, text.
        val contentList = listOf(contentHTML1, content1, contentLeaflet1, content2, content3, content4)


        // The id is fixed and does not depend on the articleId passed to getArticle; content is
        // the six-block list built above.
        return ArticleFullEntity(id = 2852,
                title = "Pepco - 5 dodatków, które sprawią, że twoje wnętrze będzie nowoczesne i stylowe!",
                lead = "Pepco właśnie zaprezentowało swoją nową gazetką promocyjną! Znajdziemy w niej mnóstwo dodatków wnętrzarskich, które zmienią na lepsze pomieszczenia w każdym domu i nadadzą im niepowtarzalnego stylu. Oferta zawiera szeroki wybór dekoracji w naprawdę niskich cenach! W naszym artykule wskazaliśmy tylko najciekawsze produkty! Sprawdź, co warto kupić!",
                date = "2021-10-23 13:23",
                cover = "https://images.example/000D6WHLD6SFRLNH-C114.jpeg",
                author = "Jan Kowalski",
                content = contentList)
    }
}
