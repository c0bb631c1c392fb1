package app.location

/**
 * The platform callback that receives a LocationUpdatesCallback's updates; the platform client casts it
 * to its own callback type.
 */
interface LocationCallbackDelegate
