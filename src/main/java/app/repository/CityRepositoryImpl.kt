/*
 * Adapts city lookups to the API. Each call sends the user token from the user repository and
 * converts the API results with City.from. Cities that are chosen or located are stored back in
 * that repository.
 */
package app.repository

import android.location.Location
import app.api.ApiService
import app.domain.CitiesRepository
import app.domain.UserRepository
import pl.zenteno.android.gazetki.obsalix.domain.entity.City
import io.reactivex.Single

// r and i are the shrunk map and doOnSuccess operators of the reactive single
class CityRepositoryImpl(val apiDataSource: ApiService,
                         val userRepository: UserRepository) : CitiesRepository {

    override fun saveCity(city: City) {
        userRepository.saveCity(city)
    }

    /**
     * Asks for page 1 with up to 300 results, sending the search text with the saved city's
     * latitude and longitude, or nulls when no city is saved.
     */
    override fun searchCities(searchString: String): Single<List<City>> =
            apiDataSource.getCities(
                    userRepository.getToken(),
                    searchString,
                    1,
                    300,
                    userRepository.getCity()?.lat,
                    userRepository.getCity()?.lon
            ).map { t -> t.map { City.from(it) } }


    /**
     * The located city is saved only after a successful response, so a failed lookup leaves the
     * stored city unchanged.
     */
    override fun findCityByLocation(location: Location): Single<City> =
            apiDataSource.getLocationCoordinates(
                    userRepository.getToken(),
                    location.latitude,
                    location.longitude)
                    .map { City.from(it) }
                    .doOnSuccess { userRepository.saveCity(it) }

}
