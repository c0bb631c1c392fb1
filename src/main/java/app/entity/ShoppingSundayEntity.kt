package app.entity

import java.time.LocalDate
import jc.c_2

/**
 * Every field is optional. date is a LocalDate, without time or zone.
 */
data class ShoppingSundayEntity(
    @c_2("description") val description: String? = null,
    @c_2("date") val date: LocalDate? = null,
    @c_2("type") val type: String? = null
)
