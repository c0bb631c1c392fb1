package options

/**
 * The global options switch App sets at the end of its start.
 */
object GlobalOptions : settings.EnabledSwitch()
