/*
 * Checks that Robolectric makes App from the manifest and that Koin resolves Gson,
 * SchedulerProvider and the REMOTE ApiService.
 */
package pl.zenteno.android.gazetki.obsalix

import androidx.test.core.app.ApplicationProvider
import app.api.ApiService
import com.google.gson.Gson
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import pl.zenteno.android.gazetki.obsalix.root.App
import rx.SchedulerProvider

class AppStartTest : AppTest() {

    @Test
    fun appIsCreatedFromTheManifestAndKoinResolvesItsDefinitions() {
        assertTrue(ApplicationProvider.getApplicationContext<android.content.Context>() is App)
        val koin = GlobalContext.get()
        assertNotNull(koin.get<Gson>())
        assertNotNull(koin.get<SchedulerProvider>())
        // ApiService is looked up by the REMOTE qualifier; Koin's get throws if no definition
        // matches.
        assertNotNull(koin.get<ApiService>(named("REMOTE")))
    }
}
