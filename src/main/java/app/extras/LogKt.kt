/*
 * Forwards tagged log messages to AppLogger through five helpers, one per level, each gated by the
 * same loggingEnabled flag. Every helper passes the optional throwable ahead of the message to the
 * tagged logger.
 */
@file:JvmName("LogKt")

package app.extras

import app.logging.AppLog as AppLogger

// Logging is switched off; the helpers below write nothing while this is false
@JvmField
public val loggingEnabled: Boolean = false

/**
 * The throwable defaults to null, so Kotlin callers may pass only a tag and a message.
 */
public fun logDebug(
  tag: String,
  message: String,
  t: Throwable? = null,
) {
  if (loggingEnabled) {
    AppLogger.tag(tag).debug(t,message)
  }
}

public fun logError(
  tag: String,
  message: String,
  t: Throwable? = null,
) {
  if (loggingEnabled) {
    AppLogger.tag(tag).error(t,message)
  }
}

public fun logWarning(
  tag: String,
  message: String,
  t: Throwable? = null,
) {
  if (loggingEnabled) {
    AppLogger.tag(tag).warning(t,message)
  }
}

public fun logInfo(
  tag: String,
  message: String,
  t: Throwable? = null,
) {
  if (loggingEnabled) {
    AppLogger.tag(tag).info(t,message)
  }
}

public fun logVerbose(
  tag: String,
  message: String,
  t: Throwable? = null,
) {
  if (loggingEnabled) {
    AppLogger.tag(tag).verbose(t,message)
  }
}
