package app.domain;

import io.reactivex.Single;

import pl.zenteno.android.gazetki.obsalix.domain.entity.AppVersion;

/**
 * The newest and the minimum supported app version, as the ad-retail API publishes them.
 */
public interface AppVersionRepository {
    Single<AppVersion> fetchAppVersion();
}
