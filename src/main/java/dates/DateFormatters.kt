package dates

import java.time.format.DateTimeFormatter

/**
 * The day, month and year the screens show dates with, e.g. 07.03.2024.
 */
fun displayFormatter(): DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")

/**
 * A date with its time of day, e.g. 07.03.2024 14:05.
 */
fun dateTimeFormatter(): DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")
