/*
 * Gives each ComponentActivity a boardViewModel property that builds a new BoardViewModel on every
 * read.
 */
package app.zalretia

import androidx.activity.ComponentActivity
import scope.android.getKoinContext

val ComponentActivity.boardViewModel: BoardViewModel
    get() = BoardViewModel(this, getKoinContext())
