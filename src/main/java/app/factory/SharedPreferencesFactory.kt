package app.factory

import android.app.Application
import android.content.SharedPreferences
import app.di2.PreferencesModules

/**
 * Opens the app-private preferences file of this name, as the Koin preference stores do.
 */
fun Application.openSharedPreferences(fileName: String): SharedPreferences =
    PreferencesModules.openSharedPreferences(this, fileName)
