/*
 * Fetches the shopping-Sunday calendar from the API using the user's current token and maps each
 * returned entity to a domain ShoppingSunday.
 */
package app.repository

import app.api.ApiService
import app.domain.CalendarRepository
import app.domain.UserRepository
import app.entity.ShoppingSundayEntity
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingSunday
import io.reactivex.Single

class ShoppingSundayRepositoryImpl(
    private val apiDataSource: ApiService,
    private val userRepository: UserRepository
) : CalendarRepository {

    /**
     * The token is read when this method runs, before any subscriber exists.
     */
    override fun getShoppingSundays(): Single<List<ShoppingSunday>> =
        apiDataSource.getCalendar(userRepository.getToken()).map(::mapToShoppingSundays)

    private fun mapToShoppingSundays(entities: List<ShoppingSundayEntity>): List<ShoppingSunday> =
        entities.map { ShoppingSunday.from(it) }
}
