/*
 * Declares the app's HTTP API as a Retrofit interface. Each method maps to one relative endpoint
 * path and returns either an RxJava Single carrying the parsed body, or a Completable when only
 * success matters. All but two methods take the full Authorization header value from the caller;
 * registerAnonymousUser and getMessages send none. Query and path parameters go in the URL, while
 * @FormUrlEncoded calls send @Field values in a form body. Three calls send a JSON @Body instead.
 * With the RxJava call adapter, each request is built per call and sent only once subscribed.
 */
package app.api;

import app.data.model.ShoppingItemEntity;
import app.data.model.StoreEntity;
import app.data.model.TagEntity;

import app.entity.ArticleEntity;
import app.entity.ArticleFullEntity;
import app.entity.CityEntity;
import app.entity.ContractorFilterEntity;
import app.entity.ContractorWithFavouriteEntity;
import app.entity.DingSystemNotificationEntity;
import app.entity.DingNotificationsCountEntity;
import app.entity.FilterItemEntity;
import app.entity.GeoPointEntity;
import app.entity.LeafletEntity;
import app.entity.LeafletFullEntity;
import app.entity.LeafletProgressEntity;
import app.entity.OfferEntity;
import app.entity.OfferFullEntity;
import app.entity.SearchResultEntity;
import app.entity.SearchResponse;
import app.entity.ShoppingListTagResultEntity;
import app.entity.ShoppingSundayEntity;
import app.entity.ShoppingTagEntity;
import app.entity.UserTokenEntity;

import app.leaflet.ListEntry;
import app.leaflet.LoginResponse;
import app.leaflet.ShoppingListResponse;
import app.leaflet.ShoppingListItemDto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface ApiService {

    /**
     * Returns every shopping list entry parsed into a list. The JSON Content-type header is sent
     * even though a GET carries no body.
     */
    @Headers({
            "Content-type: application/json"
    })
    @GET("shopping-list")
    Single<List<ShoppingListResponse>> getShoppingList(
            @Header("Authorization") String Authorization
    );

    /**
     * Posts one item DTO, serialized as the JSON body by the configured converter, and returns the
     * ShoppingItemEntity parsed from the response.
     */
    @Headers({
            "Content-type: application/json"
    })
    @POST("shopping-list/item")
    Single<ShoppingItemEntity> addShoppingListItem(
            @Header("Authorization") String Authorization,
            @Body ShoppingListItemDto item
    );

    /**
     * Uses the same path that addShoppingListItem posts to, so only the HTTP method separates an
     * update from a create. The ListEntry becomes the JSON body.
     */
    @PATCH("shopping-list/item")
    @Headers({
            "Content-type: application/json"
    })
    Single<ShoppingItemEntity> updateShoppingListItem(
            @Header("Authorization") String Authorization,
            @Body
            ListEntry listEntry
    );


    /**
     * Sends the map as a JSON object. Nothing here types its keys or values, so callers must build
     * exactly the shape the server expects. Completes with no body.
     */
    @PATCH("shopping-list/reorder-items")
    Completable reorderShoppingListItems(
            @Header("Authorization") String Authorization,
            @Body HashMap<String, Object> items
    );

    /**
     * Deletes one item named by the itemId query parameter. A form Content-type header is set
     * although no form body is sent.
     */
    @DELETE("shopping-list/item")
    @Headers({
            "Content-type: application/x-www-form-urlencoded"
    })
    Completable deleteShoppingListItem(
            @Header("Authorization") String Authorization,
            @Query("itemId") int itemId
    );

    /**
     * Deletes at the collection path itself, with no parameters beyond the Authorization header.
     */
    @DELETE("shopping-list")
    Completable clearShoppingList(
            @Header("Authorization") String Authorization
    );

    /**
     * Looks up tags for key. A null key is left out of the query string by Retrofit.
     */
    @GET("tags")
    Single<List<TagEntity>> getTags(
            @Header("Authorization") String Authorization,
            @Query("key") String key
    );

    /**
     * Pages tag tips for key. Page and limit are ints, so both are always sent, while a null key
     * is dropped from the URL.
     */
    @GET("tags-tips")
    Single<List<ShoppingTagEntity>> getTagsTips(
            @Header("Authorization") String Authorization,
            @Query("key") String key,
            @Query("page") int page,
            @Query("limit") int limit
    );

    /**
     * Pages contractors near lat/lon. Because categoryId is boxed, passing null omits it from the
     * URL, whereas the int and double parameters are always present.
     */
    @GET("contractors")
    Single<List<ContractorWithFavouriteEntity>> getContractors(
            @Header("Authorization") String Authorization,
            @Query("filter") String filter,
            @Query("categoryId") Integer categoryId,
            @Query("imageClass") String imageClass,
            @Query("page") int page,
            @Query("limit") int limit,
            @Query("lat") double lat,
            @Query("lon") double lon
    );

    /**
     * Fetches a single contractor by numeric id and maps it to the same entity type the contractor
     * list uses.
     */
    @GET("contractor")
    Single<ContractorWithFavouriteEntity> getContractor(
            @Header("Authorization") String Authorization,
            @Query("id") int id
    );

    /**
     * Pages by offset rather than page and limit. The contractorsId value is one string, so any
     * set of ids has to be encoded into it by the caller. isFavourite is always sent as true or
     * false.
     */
    @GET("search-results")
    Single<SearchResponse> getSearchResults(
            @Header("Authorization") String Authorization,
            @Query("kind") String kind,
            @Query("key") String key,
            @Query("offset") int offset,
            @Query("contractorsId") String contractorsId,
            @Query("isFavourite") boolean isFavourite,
            @Query("lat") double lat,
            @Query("lon") double lon
    );

    /**
     * Any string argument or filterId passed as null is left out of the query. The int and double
     * parameters are always sent, so lat and lon cannot be omitted.
     */
    @GET("products")
    Single<List<OfferEntity>> getProducts(
            @Header("Authorization") String Authorization,
            @Query("sort") String sort,
            @Query("filter") String filter,
            @Query("filterId") Integer filterId,
            @Query("imageClass") String imageClass,
            @Query("logoImageClass") String logoImageClass,
            @Query("page") int page,
            @Query("limit") int limit,
            @Query("tags") String tags,
            @Query("lat") double lat,
            @Query("lon") double lon
    );

    /**
     * Fetches one product's full details by id, passing imageClass through as a query value.
     */
    @GET("product")
    Single<OfferFullEntity> getProduct(
            @Header("Authorization") String Authorization,
            @Query("id") int id,
            @Query("imageClass") String imageClass
    );

    /**
     * Pages articles with page and limit, both always sent.
     */
    @GET("articles")
    Single<List<ArticleEntity>> getArticles(
            @Header("Authorization") String Authorization,
            @Query("imageClass") String imageClass,
            @Query("page") int page,
            @Query("limit") int limit
    );

    @GET("article")
    Single<ArticleFullEntity> getArticle(
            @Header("Authorization") String Authorization,
            @Query("id") int id
    );

    /**
     * Lat and lon come before page and limit here, unlike getContractors, so positional arguments
     * must follow this exact order.
     */
    @GET("leaflets")
    Single<List<LeafletEntity>> getLeaflets(
            @Header("Authorization") String Authorization,
            @Query("filter") String filter,
            @Query("filterId") Integer filterId,
            @Query("imageClass") String imageClass,
            @Query("logoImageClass") String logoImageClass,
            @Query("lat") double lat,
            @Query("lon") double lon,
            @Query("page") int page,
            @Query("limit") int limit
    );

    /**
     * Fetches one leaflet. archived is always sent, while showedLeafletsIdsList is a single string
     * that the caller encodes the ids into, and it is omitted when null.
     */
    @GET("leaflet")
    @Headers({
            "Content-type: application/json"
    })
    Single<LeafletFullEntity> getLeaflet(
            @Header("Authorization") String Authorization,
            @Query("id") int id,
            @Query("imageClass") String imageClass,
            @Query("thumbnailImageClass") String thumbnailImageClass,
            @Query("logoImageClass") String logoImageClass,
            @Query("archived") boolean archived,
            @Query("showedLeafletsIdsList") String showedLeafletsIdsList
    );

    /**
     * Form PUT sending leafletId and pageNumber as fields. It completes without reading a body.
     */
    @FormUrlEncoded
    @PUT("user/leaflets")
    Completable setLeafletPage(
            @Header("Authorization") String Authorization,
            @Field("leafletId") int leafletId,
            @Field("pageNumber") int pageNumber
    );

    /**
     * Pages stores near lat/lon. contractorId is a primitive int, so it is always sent and cannot
     * be left out.
     */
    @GET("stores")
    Single<List<StoreEntity>> getStores(
            @Header("Authorization") String Authorization,
            @Query("lat") double lat,
            @Query("lon") double lon,
            @Query("page") int page,
            @Query("limit") int limit,
            @Query("contractorId") int contractorId
    );

    /**
     * Returns the contractor's store locations without paging, as GeoPointEntity items rather than
     * StoreEntity records.
     */
    @GET("stores-all")
    Single<List<GeoPointEntity>> getAllStores(
            @Header("Authorization") String Authorization,
            @Query("contractorId") int contractorId
    );

    /**
     * Lat and lon are boxed here, so null coordinates are dropped from the query, unlike the
     * primitive coordinates in the other location-based calls.
     */
    @GET("location/cities")
    Single<List<CityEntity>> getCities(
            @Header("Authorization") String Authorization,
            @Query("key") String key,
            @Query("page") int page,
            @Query("limit") int limit,
            @Query("lat") Double lat,
            @Query("lon") Double lon
    );


    /**
     * Returns search results for key as one list, with no paging parameters.
     */
    @GET("search")
    Single<List<SearchResultEntity>> search(
            @Header("Authorization") String Authorization,
            @Query("key") String key,
            @Query("imageClass") String imageClass
    );

    /**
     * Pages filter items. Filter, type and searchString are left out of the URL when null.
     */
    @GET("filters")
    Single<List<FilterItemEntity>> getFilters(
            @Header("Authorization") String Authorization,
            @Query("filter") String filter,
            @Query("type") String type,
            @Query("searchString") String searchString,
            @Query("page") int page,
            @Query("limit") int limit
    );

    /**
     * Email login posted as a form. The password field is named pass here, unlike password in
     * registerUser.
     */
    @FormUrlEncoded
    @POST("user/login")
    Single<LoginResponse> login(
            @Header("Authorization") String Authorization,
            @Field("email") String email,
            @Field("pass") String pass,
            @Field("currentLocale") String currentLocale,
            @Field("platform") String platform
    );

    /**
     * Social login with a provider name and its access token. expiresAt is a boxed Long, so a null
     * value is left out of the form.
     */
    @FormUrlEncoded
    @POST("user/login-social")
    Single<LoginResponse> loginSocial(
            @Header("Authorization") String Authorization,
            @Field("provider") String provider,
            @Field("accessToken") String accessToken,
            @Field("expiresAt") Long expiresAt,
            @Field("currentLocale") String currentLocale,
            @Field("platform") String platform
    );


    /**
     * Completes without a LoginResponse, unlike registerSocialUser. acceptedPersonalData is always
     * sent as true or false.
     */
    @FormUrlEncoded
    @POST("user/register")
    Completable registerUser(
            @Header("Authorization") String Authorization,
            @Field("email") String email,
            @Field("password") String password,
            @Field("acceptedPersonalData") boolean acceptedPersonalData,
            @Field("currentLocale") String currentLocale
    );

    @FormUrlEncoded
    @POST("user/register-social")
    Single<LoginResponse> registerSocialUser(
            @Header("Authorization") String Authorization,
            @Field("provider") String provider,
            @Field("accessToken") String accessToken,
            @Field("expiresAt") Long expiresAt,
            @Field("acceptedPersonalData") boolean acceptedPersonalData,
            @Field("currentLocale") String currentLocale
    );


    /**
     * Sends uuid, fcmToken and locale as form fields without any Authorization header, and returns
     * a UserTokenEntity.
     */
    @FormUrlEncoded
    @POST("user/register-anonymous")
    Single<UserTokenEntity> registerAnonymousUser(
            @Field("uuid") String uuid,
            @Field("fcmToken") String fcmToken,
            @Field("currentLocale") String currentLocale
    );

    /**
     * Form PUT for one favourite identified by type and name. The Java parameter isFavorite is
     * sent as form field isFavourite.
     */
    @FormUrlEncoded
    @PUT("user/favourites")
    Completable updateFavourite(
            @Header("Authorization") String Authorization,
            @Field("type") String type,
            @Field("name") String name,
            @Field("isFavourite") boolean isFavorite
    );

    /**
     * Returns the favourite tags as a list, with no parameters beyond authorization.
     */
    @GET("user/favourites/tags")
    Single<List<TagEntity>> getFavouriteTags(
            @Header("Authorization") String Authorization
    );

    /**
     * Pages notifications filtered by type and subType. Either is omitted when null.
     */
    @GET("user/notifications")
    Single<List<DingSystemNotificationEntity>> getNotifications(
            @Header("Authorization") String Authorization,
            @Query("type") String type,
            @Query("subType") String subType,
            @Query("page") int page,
            @Query("limit") int limit
    );

    /**
     * The id is substituted into the path. Retrofit throws IllegalArgumentException for a null
     * path value, so notification_id must not be null.
     */
    @PUT("user/notifications/status/{notification_id}")
    Completable updateNotificationStatusById(
            @Header("Authorization") String Authorization,
            @Path("notification_id") Integer notification_id
    );

    /**
     * Shares the status path with updateNotificationState. This variant also sends a type field in
     * the form body.
     */
    @FormUrlEncoded
    @PUT("user/notifications/status")
    @Headers({
            "Content-type: application/x-www-form-urlencoded"
    })
    Completable updateNotificationStatus(
            @Header("Authorization") String Authorization,
            @Field("state") int state,
            @Field("type") String type
    );

    /**
     * Returns a single count entity for the authorized user.
     */
    @GET("user/notifications/count")
    Single<DingNotificationsCountEntity> getNotificationsCount(
            @Header("Authorization") String Authorization
    );

    /**
     * Returns the progress entity for one leaflet id.
     */
    @GET("user/leaflet-progress")
    Single<LeafletProgressEntity> getLeafletProgress(
            @Header("Authorization") String Authorization,
            @Query("leafletId") int leafletId
    );

    /**
     * Posts the current Authorization value with the locale and returns a UserTokenEntity parsed
     * from the response.
     */
    @FormUrlEncoded
    @POST("user/update-jwt-token")
    Single<UserTokenEntity> refreshJwtToken(
            @Header("Authorization") String Authorization,
            @Field("currentLocale") String currentLocale
    );

    /**
     * Same PUT as updateNotificationStatus, but the form carries only state and no type field.
     */
    @FormUrlEncoded
    @PUT("user/notifications/status")
    @Headers({
            "Content-type: application/x-www-form-urlencoded"
    })
    Completable updateNotificationState(
            @Header("Authorization") String Authorization,
            @Field("state") int state
    );


    /**
     * Sends fcmToken, currentLocale and appVersion together as form fields. Any of them is omitted
     * when null.
     */
    @FormUrlEncoded
    @POST("user/update-notification-token")
    Completable updateNotificationToken(
            @Header("Authorization") String Authorization,
            @Field("fcmToken") String fcmToken,
            @Field("currentLocale") String currentLocale,
            @Field("appVersion") String appVersion
    );

    /**
     * Form PUT carrying only currentLocale.
     */
    @FormUrlEncoded
    @PUT("user/lang")
    Completable updateLanguage(
            @Header("Authorization") String Authorization,
            @Field("currentLocale") String currentLocale
    );

    /**
     * Posts to user/logout with no body and completes on success.
     */
    @POST("user/logout")
    Completable logout(
            @Header("Authorization") String Authorization
    );

    /**
     * Same DELETE path as deleteUserWithPassword, sent without the password parameter.
     */
    @DELETE("user/delete")
    Completable deleteUser(
            @Header("Authorization") String Authorization
    );

    /**
     * Same DELETE path as deleteUser, with password added as a query parameter.
     */
    @DELETE("user/delete")
    Completable deleteUserWithPassword(
            @Header("Authorization") String Authorization,
            @Query("password") String password
    );

    /**
     * Sends type, content and email as form fields.
     */
    @FormUrlEncoded
    @POST("contact-us")
    Completable sendContactUs(
            @Header("Authorization") String Authorization,
            @Field("type") String type,
            @Field("content") String content,
            @Field("email") String email
    );

    /**
     * Fetches a string-to-string map for a locale and version without an Authorization header.
     * version is an int and always sent.
     */
    @GET("messages")
    Single<Map<String, String>> getMessages(
            @Query("currentLocale") String currentLocale,
            @Query("version") int version
    );

    /**
     * Key and contractorKey are separate query strings, and lat and lon are always sent.
     */
    @GET("search-contractors-filter")
    Single<List<ContractorFilterEntity>> searchContractorsFilter(
            @Header("Authorization") String Authorization,
            @Query("kind") String kind,
            @Query("key") String key,
            @Query("contractorKey") String contractorKey,
            @Query("lat") double lat,
            @Query("lon") double lon
    );

    /**
     * Pages tag results by offset and limit rather than by page number.
     */
    @GET("shopping-list/tag-results")
    Single<List<ShoppingListTagResultEntity>> searchShoppingListTags(
            @Header("Authorization") String Authorization,
            @Query("kind") String kind,
            @Query("phrase") String phrase,
            @Query("offset") int offset,
            @Query("limit") int limit,
            @Query("lat") double lat,
            @Query("lon") double lon
    );

    /**
     * pageId and quantity are always sent, while productId, moduleId and price are boxed and
     * omitted when null. rect is a single string, so the caller encodes the area into it.
     */
    @FormUrlEncoded
    @POST("shopping-list/item-from-leaflet")
    Single<ShoppingItemEntity> addShoppingListItemFromLeaflet(
            @Header("Authorization") String Authorization,
            @Field("pageId") int pageId,
            @Field("rect") String rect,
            @Field("productId") Integer productId,
            @Field("moduleId") Integer moduleId,
            @Field("name") String name,
            @Field("kind") String kind,
            @Field("price") Double price,
            @Field("quantity") int quantity
    );

    /**
     * Sends the old and new passwords as form fields and completes without a body.
     */
    @FormUrlEncoded
    @POST("user/change-password")
    Completable changePassword(
            @Header("Authorization") String Authorization,
            @Field("oldPassword") String oldPassword,
            @Field("newPassword") String newPassword
    );

    /**
     * Returns the calendar entries as one unpaged list.
     */
    @GET("calendar")
    Single<List<ShoppingSundayEntity>> getCalendar(
            @Header("Authorization") String Authorization
    );

    /**
     * Resolves a lat/lon pair to a single CityEntity.
     */
    @GET("location/coordinates")
    Single<CityEntity> getLocationCoordinates(
            @Header("Authorization") String Authorization,
            @Query("lat") double lat,
            @Query("lon") double lon
    );
}
