/*
 * Implements ApiService by handing each call to remoteDataSource with the same arguments in the
 * same order, and returns that Single or Completable as it is. Nothing here maps, caches, retries
 * or catches, so values, errors and subscription timing are whatever the remote implementation
 * gives. No field or flag chooses between the two held services, so making another source answer
 * means changing these method bodies.
 */
package app.api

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
import app.entity.LeafletEntity
import app.entity.LeafletFullEntity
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
import java.util.HashMap
import io.reactivex.Completable
import io.reactivex.Single

/**
 * A data source that forwards every call to the remote data source.
 * The mocked data source is held but not used.
 */
class SwitchableDataSource(val remoteDataSource: ApiService,
                           val mockedApiDataSource: ApiService) : ApiService {

    /**
     * A null pushToken reaches the remote as null; no default value is put in its place.
     */
    override fun registerAnonymousUser(
        uuid: String,
        pushToken: String?,
        currentLocale: String
    ): Single<UserTokenEntity> {
        return remoteDataSource.registerAnonymousUser(uuid, pushToken, currentLocale)
    }

    /**
     * The Completable carries only completion or the remote's error, and nothing is added on
     * either path.
     */
    override fun deleteUserWithPassword(token: String, password: String): Completable {
        return remoteDataSource.deleteUserWithPassword(token, password)
    }

    /**
     * page and pageSize are not checked here, so zero or negative values reach the remote as
     * given.
     */
    override fun searchShoppingListTags(
        token: String,
        kind: String,
        phrase: String,
        page: Int,
        pageSize: Int,
        latitude: Double,
        longitude: Double
    ): Single<List<ShoppingListTagResultEntity>> {
        return remoteDataSource.searchShoppingListTags(
            token,
            kind,
            phrase,
            page,
            pageSize,
            latitude,
            longitude
        )
    }

    /**
     * The newsletter flag is passed on as a Boolean, and any encoding of it for the request
     * happens beyond this class.
     */
    override fun registerUser(
        token: String,
        email: String,
        password: String,
        isMarketingNewsletter: Boolean,
        currentLocale: String
    ): Completable {
        return remoteDataSource.registerUser(
            token,
            email,
            password,
            isMarketingNewsletter,
            currentLocale
        )
    }

    /**
     * Any failure of the remote lookup, such as an unknown id, comes back as the Single's error,
     * unchanged.
     */
    override fun getContractor(token: String, id: Int): Single<ContractorWithFavouriteEntity> {
        return remoteDataSource.getContractor(token, id)
    }

    /**
     * The new UserTokenEntity comes only from the remote, and nothing is stored or cached in this
     * class.
     */
    override fun refreshJwtToken(
        token: String,
        currentLocale: String
    ): Single<UserTokenEntity> {
        return remoteDataSource.refreshJwtToken(token, currentLocale)
    }

    /**
     * Returns the search results for the given search string
     * @param searchKind type of search string
     * @param searchString text to search for
     * @param contractorsId contractors to search in
     */
    override fun getSearchResults(
        token: String,
        searchKind: String,
        searchString: String,
        page: Int,
        contractorsId: String,
        includeProduct: Boolean,
        latitude: Double,
        longitude: Double
    ): Single<SearchResponse> {
        // contractorsId is one String that is passed on unchanged, so several ids must already be
        // joined into it before this call.
        return remoteDataSource.getSearchResults(
            token,
            searchKind,
            searchString,
            page,
            contractorsId,
            includeProduct,
            latitude,
            longitude
        )
    }

    /**
     * Unlike deleteUserWithPassword, this variant forwards only the token.
     */
    override fun deleteUser(token: String): Completable {
        return remoteDataSource.deleteUser(token)
    }

    override fun getTagsTips(
        token: String,
        key: String,
        page: Int,
        pageSize: Int
    ): Single<List<ShoppingTagEntity>> {
        return remoteDataSource.getTagsTips(token, key, page, pageSize)
    }

    /**
     * searchKind, kindKey and contractorSearchKey are all Strings, so swapping two of them still
     * compiles; the order here must match the interface.
     */
    override fun searchContractorsFilter(
        token: String,
        searchKind: String,
        kindKey: String,
        contractorSearchKey: String,
        latitude: Double,
        longitude: Double
    ): Single<List<ContractorFilterEntity>> {
        return remoteDataSource.searchContractorsFilter(
            token,
            searchKind,
            kindKey,
            contractorSearchKey,
            latitude,
            longitude
        )
    }

    override fun getShoppingList(token: String): Single<List<ShoppingListResponse>> {
        return remoteDataSource.getShoppingList(token)
    }

    /**
     * The caller's HashMap reference is handed on as it is, and no copy is made here.
     */
    override fun reorderShoppingListItems(token: String, map: HashMap<String, Any>): Completable {
        return remoteDataSource.reorderShoppingListItems(token, map)
    }

    /**
     * expiresAt may be null and is forwarded as null, and platform goes last, after currentLocale.
     */
    override fun loginSocial(
        token: String,
        provider: String,
        accessToken: String,
        expiresAt: Long?,
        currentLocale: String,
        platform: String
    ): Single<LoginResponse> {
        return remoteDataSource.loginSocial(token, provider, accessToken, expiresAt, currentLocale, platform)
    }

    override fun changePassword(
        token: String,
        email: String,
        password: String
    ): Completable {
        return remoteDataSource.changePassword(token, email, password)
    }

    /**
     * The three image-class Strings keep the order image, thumbnail, logo, and the remote gets
     * markShowed with the id list exactly as the caller sent them.
     */
    override fun getLeaflet(
        token: String,
        id: Int,
        imageClass: String,
        thumbnailImageClass: String,
        logoImageClass: String,
        markShowed: Boolean,
        showedLeafletsIdsList: String
    ): Single<LeafletFullEntity> {
        return remoteDataSource.getLeaflet(
            token,
            id,
            imageClass,
            thumbnailImageClass,
            logoImageClass,
            markShowed,
            showedLeafletsIdsList
        )
    }

    override fun getNotificationsCount(token: String): Single<DingNotificationsCountEntity> {
        return remoteDataSource.getNotificationsCount(token)
    }

    /**
     * Takes a non-null id plus a type, while updateNotificationStatusById below takes a nullable
     * id and no type.
     */
    override fun updateNotificationStatus(token: String, id: Int, type: String): Completable {
        return remoteDataSource.updateNotificationStatus(token, id, type)
    }

    /**
     * Coordinates are nullable here, unlike most location calls in this class, so a search with no
     * position is passed on with nulls.
     */
    override fun getCities(
        token: String,
        key: String,
        page: Int,
        pageSize: Int,
        latitude: Double?,
        longitude: Double?
    ): Single<List<CityEntity>> {
        return remoteDataSource.getCities(token, key, page, pageSize, latitude, longitude)
    }

    /**
     * The trailing comma after pageSize is valid Kotlin and does not change the signature.
     */
    override fun getArticles(
        token: String,
        imageClass: String,
        page: Int,
        pageSize: Int,
    ): Single<List<ArticleEntity>> {
        return remoteDataSource.getArticles(
            token,
            imageClass,
            page,
            pageSize
        )
    }

    /**
     * A null id is forwarded as null.
     */
    override fun updateNotificationStatusById(
        token: String,
        id: Int?
    ): Completable {
        return remoteDataSource.updateNotificationStatusById(token, id)
    }

    override fun deleteShoppingListItem(token: String, id: Int): Completable {
        return remoteDataSource.deleteShoppingListItem(token, id)
    }

    /**
     * Returns one CityEntity for a coordinate pair, while getCities returns a list.
     */
    override fun getLocationCoordinates(token: String, latitude: Double, longitude: Double): Single<CityEntity> {
        return remoteDataSource.getLocationCoordinates(token, latitude, longitude)
    }

    /**
     * token and fcmToken are both Strings, so the positional order in the forwarded call must stay
     * as it is.
     */
    override fun updateNotificationToken(
        token: String,
        fcmToken: String,
        currentLocale: String,
        version: String
    ): Completable {
        return remoteDataSource.updateNotificationToken(
            token,
            fcmToken,
            currentLocale,
            version
        )
    }

    override fun getTags(token: String, query: String): Single<List<TagEntity>> {
        return remoteDataSource.getTags(token, query)
    }

    /**
     * Forwards the token, the search text and the image class in that order.
     */
    override fun search(
        token: String,
        searchString: String,
        imageClass: String
    ): Single<List<SearchResultEntity>> {
        return remoteDataSource.search(
            token, 
            searchString, 
            imageClass
        )
    }

    override fun clearShoppingList(token: String): Completable {
        return remoteDataSource.clearShoppingList(token)
    }

    /**
     * Adding takes a ShoppingListItemDto and updateShoppingListItem takes a ListEntry, while both
     * return a ShoppingItemEntity from the remote.
     */
    override fun addShoppingListItem(
        token:String,
        shoppingListItem: ShoppingListItemDto
    ): Single<ShoppingItemEntity> {
        return remoteDataSource.addShoppingListItem(token, shoppingListItem)
    }

    override fun getFavouriteTags(token: String): Single<List<TagEntity>> {
        return remoteDataSource.getFavouriteTags(token)
    }

    /**
     * type and name are both Strings, and they are passed in that order with the favourite flag
     * last.
     */
    override fun updateFavourite(
        token: String,
        type: String,
        name: String,
        isFavourite: Boolean
    ): Completable {
        return remoteDataSource.updateFavourite(token, type, name, isFavourite)
    }

    override fun getCalendar(token: String): Single<List<ShoppingSundayEntity>> {
        return remoteDataSource.getCalendar(token)
    }

    /**
     * query, type, categoryId and sort may each be null and are forwarded as null. Their eleven
     * positional arguments must keep the interface order, since several neighbours share a type.
     */
    override fun getProducts(
        token: String,
        query: String?,
        type: String?,
        categoryId: Int?,
        imageClass: String,
        logoImageClass: String,
        page: Int,
        pageSize: Int,
        sort: String?,
        latitude: Double,
        longitude: Double
    ): Single<List<OfferEntity>> {
        return remoteDataSource.getProducts(
            token,
            query,
            type,
            categoryId,
            imageClass,
            logoImageClass,
            page,
            pageSize,
            sort,
            latitude,
            longitude
        )
    }

    /**
     * rect is an opaque String that is passed through as it is. page, itemId, name and price may
     * be null, while kind and quantity are always given.
     */
    override fun addShoppingListItemFromLeaflet(
        token: String,
        leafletId: Int,
        rect: String,
        page: Int?,
        itemId: Int?,
        name: String?,
        kind: String,
        price: Double?,
        quantity: Int
    ): Single<ShoppingItemEntity> {
        return remoteDataSource.addShoppingListItemFromLeaflet(
            token,
            leafletId,
            rect,
            page,
            itemId,
            name,
            kind,
            price,
            quantity
        )
    }

    /**
     * This matches loginSocial except that it adds the newsletter flag and has no platform
     * argument.
     */
    override fun registerSocialUser(
        token: String,
        provider: String,
        accessToken: String,
        expiresAt: Long?,
        isMarketingNewsletter: Boolean,
        currentLocale: String
    ): Single<LoginResponse> {
        return remoteDataSource.registerSocialUser(token, provider, accessToken, expiresAt, isMarketingNewsletter, currentLocale)
    }

    /**
     * name may be null; filter and type are both required Strings, in that order.
     */
    override fun getFilters(
        token: String,
        filter: String,
        type: String,
        name: String?,
        page: Int,
        pageSize: Int
    ): Single<List<FilterItemEntity>> {
        return remoteDataSource.getFilters(token, filter, type, name, page, pageSize)
    }

    override fun updateShoppingListItem(
        token: String,
        shoppingListItem: ListEntry
    ): Single<ShoppingItemEntity> {
        return remoteDataSource.updateShoppingListItem(token, shoppingListItem)
    }

    /**
     * platform follows currentLocale, the same order that loginSocial uses.
     */
    override fun login(token: String, email: String, password: String, currentLocale: String, platform: String): Single<LoginResponse> {
        return remoteDataSource.login(token, email, password, currentLocale, platform)
    }

    override fun getArticle(
        token: String,
        id: Int
    ): Single<ArticleFullEntity> {
        return remoteDataSource.getArticle(
            token,
            id
        )
    }

    /**
     * Here page and pageSize come before latitude and longitude.
     */
    override fun getContractors(
        token: String,
        filterMode: String,
        categoryId: Int?,
        imageClass: String,
        page: Int,
        pageSize: Int,
        latitude: Double,
        longitude: Double
    ): Single<List<ContractorWithFavouriteEntity>> {
        return remoteDataSource.getContractors(
            token,
            filterMode,
            categoryId,
            imageClass,
            page,
            pageSize,
            latitude,
            longitude
        )
    }

    /**
     * Here latitude and longitude come before page and pageSize, the reverse of getContractors.
     * The forwarded order follows each method's own signature.
     */
    override fun getLeaflets(
        token: String,
        filterMode: String,
        categoryId: Int?,
        imageClass: String,
        logoImageClass: String,
        latitude: Double,
        longitude: Double,
        page: Int,
        pageSize: Int
    ): Single<List<LeafletEntity>> {
        return remoteDataSource.getLeaflets(
            token,
            filterMode,
            categoryId,
            imageClass,
            logoImageClass,
            latitude,
            longitude,
            page,
            pageSize
        )
    }

    /**
     * This is the only call in the class without a token. It sends just the locale and page.
     */
    override fun getMessages(
        currentLocale: String,
        page: Int
    ): Single<Map<String, String>> {
        return remoteDataSource.getMessages(currentLocale, page)
    }

    /**
     * The String perPage and the Int pageSize are both forwarded, and tag and perPage may be null.
     */
    override fun getNotifications(
        token: String,
        tag: String?,
        perPage: String?,
        page: Int,
        pageSize: Int
    ): Single<List<DingSystemNotificationEntity>> {
        return remoteDataSource.getNotifications(token, tag, perPage, page, pageSize)
    }

    override fun logout(token: String): Completable {
        return remoteDataSource.logout(token)
    }

    /**
     * status is a raw Int, and no range check is done here.
     */
    override fun updateNotificationState(token: String, status: Int): Completable {
        return remoteDataSource.updateNotificationState(token, status)
    }

    /**
     * newInstallation is an Int and is passed on without conversion.
     */
    override fun getLeafletProgress(
        token: String,
        newInstallation: Int
    ): Single<LeafletProgressEntity> {
        return remoteDataSource.getLeafletProgress(token, newInstallation)
    }

    /**
     * lastPage is forwarded as given, and no bounds check against the leaflet's page count is done
     * here.
     */
    override fun setLeafletPage(token: String, leafletId: Int, lastPage: Int): Completable {
        return remoteDataSource.setLeafletPage(token, leafletId, lastPage)
    }

    override fun updateLanguage(token: String, currentLocale: String): Completable {
        return remoteDataSource.updateLanguage(token, currentLocale)
    }

    /**
     * email may be null and is forwarded as null.
     */
    override fun sendContactUs(
        token: String,
        type: String,
        content: String,
        email: String?
    ): Completable {
        return remoteDataSource.sendContactUs(token, type, content, email)
    }

    /**
     * This takes only a page number, with no page size or location.
     */
    override fun getAllStores(token: String, page: Int): Single<List<GeoPointEntity>> {
        return remoteDataSource.getAllStores(token, page)
    }

    override fun getProduct(token: String, id: Int, imageClass: String): Single<OfferFullEntity> {
        return remoteDataSource.getProduct(token, id, imageClass)
    }

    /**
     * radius is the last argument, after paging, and it is forwarded unchanged.
     */
    override fun getStores(
        token: String,
        latitude: Double,
        longitude: Double,
        page: Int,
        pageSize: Int,
        radius: Int
    ): Single<List<StoreEntity>> {
        return remoteDataSource.getStores(token, latitude, longitude, page, pageSize, radius)
    }

}
