/*
 * Base logger that filters by a mutable minimum level before handing text to the subclass's log.
 */
package logging

import org.koin.core.logger.Level

abstract class Logger(@JvmField var level: Level = Level.INFO) {

    /**
     * Passes when the configured level is at or below the given one. For example, a level of INFO
     * lets ERROR through but not DEBUG.
     */
    fun isAt(level: Level) = this.level <= level

    fun debug(msg: String) {
        logAt(Level.DEBUG, msg)
    }

    // Hands the message on only when the given level is enabled
    fun logAt(level: Level, msg: String) {
        if (isAt(level)) log(level, msg)
    }

    fun error(msg: String) {
        logAt(Level.ERROR, msg)
    }

    fun getLevel() = level

    fun info(msg: String) {
        logAt(Level.INFO, msg)
    }

    fun isLevelEnabled(lvl: Level) = level <= lvl

    /**
     * The message lambda is evaluated only when the level is enabled.
     */
    fun log(lvl: Level, msg: () -> String) {
        if (isLevelEnabled(lvl)) logAt(lvl, msg())
    }

    abstract fun log(level: Level, msg: String)
}
