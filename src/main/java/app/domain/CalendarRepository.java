package app.domain;

import io.reactivex.Single;

import java.util.List;

import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingSunday;

/**
 * The calendar of trading and non-trading Sundays and holidays.
 */
public interface CalendarRepository {
    Single<List<ShoppingSunday>> getShoppingSundays();
}
