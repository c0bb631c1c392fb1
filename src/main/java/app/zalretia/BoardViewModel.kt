package app.zalretia

import androidx.activity.ComponentActivity
import org.koin.core.Koin

/**
 * The board's state for one activity: the activity it is shown in and the container it takes its
 * dependencies from.
 */
class BoardViewModel(
    val activity: ComponentActivity,
    val koin: Koin
)
