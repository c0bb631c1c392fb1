package app.repository

import app.api.ApiService
import app.domain.CalendarRepository
import app.domain.UserRepository
import app.entity.ShoppingSundayEntity
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingSunday
import ve.y_2

class ShoppingSundayRepositoryImpl(
    private val apiDataSource: ApiService,
    private val userRepository: UserRepository
) : CalendarRepository {

    /**
     * The token is read when this method is called, and each entity is mapped one to one.
     */
    override fun getShoppingSundays(): y_2<List<ShoppingSunday>> =
        apiDataSource.getCalendar(userRepository.getToken()).r(::mapToShoppingSundays)

    private fun mapToShoppingSundays(entities: List<ShoppingSundayEntity>): List<ShoppingSunday> =
        entities.map { ShoppingSunday.from(it) }
}
