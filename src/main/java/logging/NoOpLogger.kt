/*
 * Logger fixed at Level.NONE whose output step discards every message.
 */
package logging

import org.koin.core.logger.Level

class NoOpLogger : Logger(Level.NONE) {
    override fun log(level: Level, msg: String) = Unit
}
