package app.entity

import jc.c_2

/**
 * version has no default and cannot be null.
 */
data class AppVersionEntity(
    @c_2("version")
    val version: String
)
