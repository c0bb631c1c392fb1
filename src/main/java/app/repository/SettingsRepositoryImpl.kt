/*
 * Implements the user repository by routing account calls to the API service and keeping session,
 * settings and city data in the local store, with downloaded strings in the key-value store.
 * Remote calls read the current token and locale through getToken and getLocale when each call is
 * built. Every local read or write targets the record keyed 1, which ensureDefaultCity creates
 * when it is absent. activateAccount and refreshTokenIfNeeded write the returned token back via
 * saveTokenValue inside the returned Completable, so it is stored only on subscription and
 * success.
 */
package app.repository

import android.content.SharedPreferences
import app.api.ApiService
import storage.KeyValueStore
import app.domain.UserRepository
import app.data.model.UserEntity
import app.entity.UserTokenEntity
import app.leaflet.LoginResponse
import app.extras.logDebug
import app.logging.AppLog as AppLogger
import app.push.FcmNotifications
import app.repository2.LocalStore
import com.auth0.android.jwt.JWT
import io.reactivex.Completable
import io.reactivex.Single
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.NoSuchElementException
import pl.zenteno.android.gazetki.obsalix.domain.entity.City

class SettingsRepositoryImpl(private val apiDataSource: ApiService, private val localDataSource: LocalStore, private val sharedPreferences: SharedPreferences, private val editableStringRepository: KeyValueStore) : UserRepository {

    override fun setBoolOption(flag: Boolean) {
        localDataSource.putBoolean(1, flag)
    }

    override fun setFlag(flag: Boolean) {
        localDataSource.setFlag(1, flag)
    }

    /**
     * Wraps the API logout call with the current token; nothing local is cleared here.
     */
    override fun fetchProfile(): Completable {
        return apiDataSource.logout(token);
    }

    /**
     * Sends the credentials with the current token, the locale and the push platform name; the
     * response is returned untouched and not saved.
     */
    override fun loginWithCredentials(login: String, pass: String): Single<LoginResponse> {
        return apiDataSource.login(token,
                login,
                pass,
                locale,
                FcmNotifications.platformName
        )
    }

    override fun setCheckedFlag(flag: Boolean) {
        localDataSource.setEnabled(1, flag)
    }

    override fun signUp(email: String, pass: String, isChecked: Boolean): Completable {
        return apiDataSource.registerUser(token, email, pass, isChecked, locale)
    }

    override fun updatePassword(oldPass: String, newPass: String): Completable {
        return apiDataSource.changePassword(token, oldPass, newPass)
    }

    /**
     * Writes all session fields into record 1 in one insertRecord call; clearSession reuses this
     * call with blank values.
     */
    override fun saveUserSession(token: String, anonymous: Boolean, userRestricted: Boolean, typeOfSocial: String, email: String, id: Int?): Completable {
        return localDataSource.insertRecord(1, token, anonymous, userRestricted, typeOfSocial, email, id)
    }

    /**
     * Downloads localized strings into the key-value store; a NoSuchElementException from either
     * branch completes the stream instead of failing it.
     */
    override fun fetchStrings(locale: String, version: Int?): Completable {
        logDebug("GetStringsTag", "locale:${locale}, getLocale:${this.locale}")

        // Compares against the stored locale, so for example a stored pl and a requested en
        // restart at version 0 and reload the full set.
        if (this.locale != locale) { // locale changed - fetch from version 0
            return apiDataSource.getMessages(locale, 0)
                    .flatMapCompletable { storeStringsAsync(it) }
                    .onErrorComplete { isNoSuchElement(it) }
        } else { // same locale - fetch from the given or stored version
            // With a null version, the stored "version" entry must parse as an Int, or toInt
            // throws before any request is made.
            return apiDataSource.getMessages(locale, version ?: editableStringRepository.get("version").toInt())
                    .flatMapCompletable { storeStringsAsyncAlt(it) }
                    .onErrorComplete { isNoSuchElementCase(it) }
        }
    }

    override fun getVersion(): Int =
        localDataSource.getIntById(1)

    override fun getStoredString(): String =
        localDataSource.getLabel(1)

    override fun fetchCities(): Completable {
        return apiDataSource.deleteUser(token)
    }

    override fun changePassword(password: String): Completable {
        return apiDataSource.deleteUserWithPassword(token, password)
    }

    /**
     * Resets the session by writing record 1 with an empty token and email, false flags and a null
     * id.
     */
    override fun clearSession(): Completable {
        return localDataSource.insertRecord(1, "", false, false, "", "", null)
    }

    override fun registerWithSocial(typeOfSocial: String, tokenSocial: String, userId: Long?, isChecked: Boolean): Single<LoginResponse> {
        return apiDataSource.registerSocialUser(token, typeOfSocial, tokenSocial, userId, isChecked, locale)
    }

    override fun loginWithSocial(typeOfSocial: String, tokenSocial: String, userId: Long?): Single<LoginResponse> {
        return apiDataSource.loginSocial(token,
                typeOfSocial,
                tokenSocial,
                userId,
                locale,
                FcmNotifications.platformName
        )
    }

    /**
     * Refreshes the JWT when it expires within one month or has no readable exp claim, and emits
     * an error when no token is stored. Example: exp on June 20 and now June 1 gives May 20, which
     * is before now, so the refresh runs and its new token is saved.
     */
    override fun refreshTokenIfNeeded(): Completable {
        if (isLoggedIn()) {
            val jwt = JWT(token)
            val expiresAtInt = jwt.getClaim("exp").asInt()
            // exp is in Unix seconds; converting it in the system zone keeps it comparable with
            // LocalDateTime.now().
            val expiresAt = expiresAtInt?.let { LocalDateTime.ofInstant(Instant.ofEpochSecond(it.toLong()), ZoneId.systemDefault()) }
            // A null expiresAt, meaning no exp claim, counts as expired and forces a refresh.
            val isExpired = expiresAt?.minusMonths(1)?.isBefore(LocalDateTime.now()) ?: true
            AppLogger.log("JWT token expiresAt: " + expiresAt + ", needUpdate: " + isExpired)
            if (isExpired) {
                return apiDataSource.refreshJwtToken(token, locale)
                        .flatMapCompletable { refreshTokenAsync(it) }
            } else {
                return Completable.complete().doOnComplete { logTokenUpdateNotNeeded() }
            }
        }

        return Completable.error(Throwable("Token is empty"))
    }

    /**
     * True when the stored token text is neither null nor empty.
     */
    override fun isLoggedIn(): Boolean {
        return !localDataSource.getTextById(1).isNullOrEmpty()
    }

    override fun isFirstRun(): Boolean =
        localDataSource.hasFlag(1)

    override fun isOnboardingDone(): Boolean =
        localDataSource.isFlagSet(1)

    override fun getToken(): String =
        localDataSource.getTextById(1) ?: ""

    override fun getLocale(): String =
        localDataSource.getNameById(1)

    fun saveTokenValue(token: String) {
        localDataSource.putString(1, token)
    }

    override fun saveCity(city: City) {
        localDataSource.saveDetails(1, city.name, city.lat, city.lon, city.province, city.street, city.streetNumber)
    }

    /**
     * mergeWith runs the server update and the local rename concurrently; the result completes
     * after both and fails if either fails, so the local locale can change even when the server
     * call errors.
     */
    override fun switchLocale(locale: String): Completable {
        return apiDataSource.updateLanguage(token, locale).mergeWith(localDataSource.renameItem(1, locale))
    }

    override fun isLocalDataSet(): Boolean =
        localDataSource.isEnabled(1)

    /**
     * Registers an anonymous user; on success it first records the FCM update time and then saves
     * the returned token, all only on subscription.
     */
    override fun activateAccount(uuid: String, fcmToken: String?): Completable {
        return apiDataSource.registerAnonymousUser(uuid, fcmToken, locale)
                .doOnSuccess { saveTokenUpdateTime(fcmToken) }
                .flatMapCompletable { saveTokenAsync(it) }
    }

    override fun getCity(): City? {
            val item = localDataSource.getItem(1)
            val cityName = item?.cityName
            // A record whose city name is null or blank yields null rather than a City with empty
            // fields.
            if (item != null && (cityName != null && !cityName.isBlank())) {
                return City(item.cityName, item.cityLat,
                        item.cityLon, item.cityProvince, item.cityStreet, item.cityStreetNumber)
            }
            return null
        }

    override fun hasCity(): Boolean {
        return city?.let { true } ?: false
    }

    /**
     * Seeds record 1 with a default city and coordinates only when no record exists, so existing
     * data is never overwritten.
     */
    override fun ensureDefaultCity() {
        if (localDataSource.getItem(1) == null) {
            localDataSource.setConfig(UserEntity(1, null, "", false, false, true, "", "", "Warszawa", 52.229676, 21.012229, "", "", null, ""))
        }
    }

    private fun saveTokenUpdateTime(fcmToken: String?) {
        // The timestamp is stored only for a non-empty FCM token; apply writes the preferences
        // asynchronously without blocking.
        if (!fcmToken.isNullOrEmpty()) { // update timestamp
            val editor = sharedPreferences.edit()
            editor.putLong("FCM_TOKEN_LAST_UPDATE_TIME", System.currentTimeMillis())
            editor.apply()
        }
    }

    private fun saveTokenAsync(entity: UserTokenEntity): Completable {
        return Completable.fromAction { saveToken(entity) }
    }

    private fun saveToken(entity: UserTokenEntity) {
        saveTokenValue(entity.token)
    }

    private fun storeStringsAsync(map: Map<String, String>): Completable {
        return Completable.fromAction { storeStrings(map) }
    }

    private fun storeStrings(it: Map<String, String>) {
        editableStringRepository.store(it)
    }

    private fun storeStringsAsyncAlt(map: Map<String, String>): Completable {
        return Completable.fromAction { storeStringsAlt(map) }
    }

    private fun storeStringsAlt(it: Map<String, String>) {
        editableStringRepository.store(it)
    }

    private fun refreshTokenAsync(entity: UserTokenEntity): Completable {
        return Completable.fromAction { refreshToken(entity) }
    }

    private fun refreshToken(entity: UserTokenEntity) {
        saveTokenValue(entity.token)
    }

    /**
     * Used by fetchStrings' onErrorComplete: only NoSuchElementException is swallowed, and every
     * other error still fails the Completable.
     */
    private fun isNoSuchElement(it: Throwable): Boolean {
        return it is NoSuchElementException
    }

    private fun isNoSuchElementCase(it: Throwable): Boolean {
        return it is NoSuchElementException
    }

    private fun logTokenUpdateNotNeeded() {
        AppLogger.log("Token update is not needed")
    }

    override fun getDeviceId(): String =
        localDataSource.getStringById(1)
}
