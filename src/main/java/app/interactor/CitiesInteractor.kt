/*
 * Forwards three requests to CitiesRepository with no logic or state of its own: city search by
 * text, lookup by a device Location, and saving a chosen City.
 */
package app.interactor

import android.location.Location
import app.domain.CitiesRepository
import pl.zenteno.android.gazetki.obsalix.domain.entity.City

class CitiesInteractor (
    private val citiesRepository: CitiesRepository
) {

    fun searchCities(searchString: String) = citiesRepository.searchCities(searchString)

    fun findCitiesNearby(location: Location) = citiesRepository.findCityByLocation(location)

    fun saveCity(city: City) = citiesRepository.saveCity(city)
}
