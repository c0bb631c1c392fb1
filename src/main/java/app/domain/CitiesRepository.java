package app.domain;

import android.location.Location;

import io.reactivex.Single;

import java.util.List;

import pl.zenteno.android.gazetki.obsalix.domain.entity.City;

/**
 * Finding the user's city by name or by location, and keeping the chosen one.
 */
public interface CitiesRepository {
    void saveCity(City city);

    Single<List<City>> searchCities(String searchString);

    Single<City> findCityByLocation(Location location);
}
