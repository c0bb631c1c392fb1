package pl.zenteno.android.gazetki.obsalix

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.interactor.ShoppingProductUseCase
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import pl.zenteno.android.gazetki.obsalix.data.room.DingDatabase
import pl.zenteno.android.gazetki.obsalix.domain.entity.ShoppingListItem
import pl.zenteno.android.gazetki.obsalix.domain.repository.TypeOfShoppingListItem
import pl.zenteno.android.gazetki.obsalix.services.UpdateUserDataWorker

class WorkerTest : AppTest() {

    @Test
    fun updateUserDataWorkerStoresTheServersShoppingListAgain() {
        registerAnonymously()
        val koin = GlobalContext.get()
        koin.get<ShoppingProductUseCase>()
            .addCustomProduct(ShoppingListItem(type = TypeOfShoppingListItem.CUSTOM_TYPE.type, product = "Mleko"))
            .subscribeOn(Schedulers.io()).blockingGet()
        val db = koin.get<DingDatabase>().openHelper.writableDatabase
        db.execSQL("DELETE FROM shoppingItem")
        fun stored() = db.query("SELECT product FROM shoppingItem").use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }

        val context = ApplicationProvider.getApplicationContext<Context>()
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
            Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val request = OneTimeWorkRequest.Builder(UpdateUserDataWorker::class.java).build()
        WorkManager.getInstance(context).enqueue(request).result.get()
        fun state() = WorkManager.getInstance(context).getWorkInfoById(request.id).get()?.state
        repeat(50) { if (state()?.isFinished != true) idle(2) }

        assertEquals(WorkInfo.State.SUCCEEDED, state())
        assertEquals(listOf("Mleko"), stored())
    }
}
