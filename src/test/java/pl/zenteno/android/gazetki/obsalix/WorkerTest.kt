/*
 * Checks the periodic work that MainActivity schedules under the unique name "UPDATE_WORKER_TAG".
 * It asserts the 45-minute interval, then shows that one run refills the shopping list and liked
 * tags in the local Room database. A custom product and a tag are first added through the app's
 * use cases. Their local rows are then deleted with raw SQL, so only the copy the use cases sent
 * elsewhere remains. The WorkManager test driver then releases the work, and the test polls the
 * tables until the rows come back.
 */
package pl.zenteno.android.gazetki.obsalix

import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.interactor.OfferTagUseCase
import app.interactor.ShoppingProductUseCase
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import pl.zenteno.android.gazetki.obsalix.data.room.DingDatabase
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingListItem
import pl.zenteno.android.gazetki.obsalix.domain.repository.TypeOfShoppingListItem
import pl.zenteno.android.gazetki.obsalix.view.main.MainActivity
import java.util.concurrent.TimeUnit

class WorkerTest : AppTest() {

    @Test
    fun mainScreenSchedulesUpdateUserDataEvery45MinutesAndItStoresTheServersShoppingListAndLikedTagsAgain() {
        chooseCity("Kraków")
        val context = testWorkManager()
        Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(context)).setup()
        idle()
        // get() blocks on the future, and single() asserts that exactly one work entry exists
        // under that unique name.
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("UPDATE_WORKER_TAG").get().single()
        // 45 minutes gives 2,700,000 ms.
        assertEquals(TimeUnit.MINUTES.toMillis(45), work.periodicityInfo!!.repeatIntervalMillis)

        // the server holds an item and a liked tag that the phone's store has lost
        val koin = GlobalContext.get()
        // The blocking calls make both additions finish before the DELETEs run; otherwise a late
        // local write could land after the rows were cleared.
        koin.get<ShoppingProductUseCase>()
            .addCustomProduct(ShoppingListItem(type = TypeOfShoppingListItem.CUSTOM_TYPE.type, product = "Mleko"))
            .subscribeOn(Schedulers.io()).blockingGet()
        val db = koin.get<DingDatabase>().openHelper.writableDatabase
        koin.get<OfferTagUseCase>().addTag("ser").subscribeOn(Schedulers.io()).blockingAwait()
        // The raw SQL bypasses the use cases, so only the local tables lose the rows.
        db.execSQL("DELETE FROM shoppingItem")
        db.execSQL("DELETE FROM tags")
        // Walks the cursor with moveToNext until it returns false and reads column 0, closing the
        // cursor through use. The default query reads the product names.
        fun stored(sql: String = "SELECT product FROM shoppingItem") = db.query(sql).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }

        // its period comes round with the network up
        WorkManagerTestInitHelper.getTestDriver(context)!!.run { setAllConstraintsMet(work.id); setPeriodDelayMet(work.id) }
        // Up to 50 rounds, each idling with idle(2), but only while the table is still empty, so
        // idling stops as soon as the row returns.
        repeat(50) { if (stored().isEmpty()) idle(2) }
        assertEquals(listOf("Mleko"), stored())
        repeat(50) { if (stored("SELECT name FROM tags").isEmpty()) idle(2) }
        assertEquals(listOf("ser"), stored("SELECT name FROM tags"))
    }
}
