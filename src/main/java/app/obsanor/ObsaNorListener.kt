package app.obsanor

import pl.obsalix.rodo.dynamic.BoardData

/**
 * Told when the consent board's dynamic message brings a board newer than the accepted one.
 */
interface ObsaNorListener {
    fun update(boardData: BoardData)
}
