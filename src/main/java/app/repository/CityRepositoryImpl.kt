package app.repository

import android.location.Location
import app.api.ApiService
import app.domain.CitiesRepository
import app.domain.UserRepository
import pl.zenteno.android.gazetki.obsalix.domain.entity.City
import ve.y_2

// r and i are the shrunk map and doOnSuccess operators of the reactive single
class CityRepositoryImpl(val apiDataSource: ApiService,
                         val userRepository: UserRepository) : CitiesRepository {

    override fun saveCity(city: City) {
        userRepository.saveCity(city)
    }

    /**
     * Only the first page of up to 300 cities is requested; lat and lon stay null when no city is
     * saved.
     */
    override fun searchCities(searchString: String): y_2<List<City>> =
            apiDataSource.getCities(
                    token = userRepository.getToken(),
                    query = searchString,
                    page = 1,
                    pageSize = 300,
                    lat = userRepository.getCity()?.lat,
                    lon = userRepository.getCity()?.lon
            ).r { t -> t.map { City.from(it) } }


    /**
     * The city built from the response is also saved to userRepository, so later getCity reads
     * return it.
     */
    override fun findCityByLocation(location: Location): y_2<City> =
            apiDataSource.getLocationCoordinates(
                    token = userRepository.getToken(),
                    lat = location.latitude,
                    lon = location.longitude)
                    .r { City.from(it) }
                    .i { userRepository.saveCity(it) }

}
