package app.dao

import androidx.room.migration.Migration

/**
 * The migrations handed to the Room builder. The schema of DingDatabase_Impl (version 39) is the
 * only one this code knows, so there is no older version to migrate from.
 */
object AppMigrations {
    fun getMigrations(): Array<Migration> = arrayOf()
}
