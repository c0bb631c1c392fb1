package pl.obsalix.rodo

/**
 * Optional listener an app may hand to RodoConfig besides the traffic listener.
 */
interface RodoListener
