/*
 * Declares account operations in two styles: network and storage work returns RxJava Completable
 * or Single values, while token, locale, city, device id and run-state checks answer
 * synchronously. Sign-in paths (credentials, social login and social registration) yield a
 * LoginResponse, whereas sign-up, password changes, activation and session saving only complete or
 * fail.
 */
package app.domain;

import app.entity.UserTokenEntity;
import app.leaflet.LoginResponse;

import io.reactivex.Completable;
import io.reactivex.Single;

import pl.zenteno.android.gazetki.obsalix.domain.entity.City;

/**
 * The signed-in user: the account calls of the API and the single local user row (token, flags,
 * city, locale) they keep up to date.
 */
public interface UserRepository {
    void setBoolOption(boolean flag);

    void setFlag(boolean flag);

    Completable fetchProfile();

    Single<LoginResponse> loginWithCredentials(String login, String pass);

    void setCheckedFlag(boolean flag);

    Completable signUp(String email, String pass, boolean isChecked);

    Completable updatePassword(String oldPass, String newPass);

    /**
     * The whole session is saved in one call: token, anonymity and restriction flags, social type,
     * email and a boxed Integer id.
     */
    Completable saveUserSession(String token, boolean anonymous, boolean userRestricted, String typeOfSocial, String email, Integer id);

    Completable fetchStrings(String locale, Integer version);

    int getVersion();

    String getStoredString();

    Completable fetchCities();

    Completable changePassword(String password);

    Completable clearSession();

    /**
     * Social registration carries the consent flag isChecked and a Long user id; loginWithSocial
     * takes the same id without the flag.
     */
    Single<LoginResponse> registerWithSocial(String typeOfSocial, String tokenSocial, Long userId, boolean isChecked);

    Single<LoginResponse> loginWithSocial(String typeOfSocial, String tokenSocial, Long userId);

    Completable refreshTokenIfNeeded();

    boolean isLoggedIn();

    boolean isFirstRun();

    boolean isOnboardingDone();

    String getToken();

    String getLocale();

    void saveCity(City city);

    Completable switchLocale(String locale);

    boolean isLocalDataSet();

    Completable activateAccount(String uuid, String fcmToken);

    City getCity();

    boolean hasCity();

    void ensureDefaultCity();

    String getDeviceId();
}
