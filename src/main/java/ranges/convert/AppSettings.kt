package ranges.convert

import android.content.Context
import com.google.firebase.FirebaseOptions

/**
 * What the API headers are built from: the app's context (its package and signature) and its
 * Firebase options (the API key).
 */
class AppSettings(
    val context: Context,
    val options: FirebaseOptions
)
