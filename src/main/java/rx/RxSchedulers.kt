/*
 * Moves a Single or Completable onto a SchedulerProvider's schedulers: the work subscribes on io()
 * and its results arrive on ui(). Every helper, on the object or as an extension, ends in one of
 * the two applySchedulers methods, so the many names all give the same chain.
 */
package rx

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Subscribes on the provider's io scheduler and observes on its main-thread scheduler.
 */
object RxSchedulers {
    /**
     * subscribeOn picks where the source runs, and observeOn moves everything after it, including
     * subscribe's callbacks, onto ui(). A Single that succeeds on io therefore calls onSuccess on
     * the main thread. JvmStatic lets Java call RxSchedulers.applySchedulers directly.
     */
    @JvmStatic
    fun <T> applySchedulers(single: Single<T>, provider: SchedulerProvider): Single<T> =
        single.subscribeOn(provider.io()).observeOn(provider.ui())

    @JvmStatic
    fun applySchedulers(completable: Completable, provider: SchedulerProvider): Completable =
        completable.subscribeOn(provider.io()).observeOn(provider.ui())

    /**
     * This and the other applySingle and applyCompletable forms below only forward to
     * applySchedulers and add no operator of their own.
     */
    @JvmStatic
    fun <T> applySingle(single: Single<T>, provider: SchedulerProvider): Single<T> = applySchedulers(single, provider)

    @JvmStatic
    fun applyCompletable(completable: Completable, provider: SchedulerProvider): Completable =
        applySchedulers(completable, provider)

    @JvmStatic
    fun <T> applySingleSchedulers(single: Single<T>, provider: SchedulerProvider): Single<T> =
        applySchedulers(single, provider)

    @JvmStatic
    fun applyCompletableSchedulers(completable: Completable, provider: SchedulerProvider): Completable =
        applySchedulers(completable, provider)
}

/**
 * The extensions read left to right in a chain, for example
 * useCase.load().applySchedulers(provider).subscribe(...), and each delegates to the object.
 */
fun <T> Single<T>.applySchedulers(provider: SchedulerProvider): Single<T> = RxSchedulers.applySchedulers(this, provider)

fun Completable.applySchedulers(provider: SchedulerProvider): Completable = RxSchedulers.applySchedulers(this, provider)

fun <T> Single<T>.applySingle(provider: SchedulerProvider): Single<T> = RxSchedulers.applySchedulers(this, provider)

fun Completable.applyCompletable(provider: SchedulerProvider): Completable = RxSchedulers.applySchedulers(this, provider)

fun <T> Single<T>.applySingleSchedulers(provider: SchedulerProvider): Single<T> = RxSchedulers.applySchedulers(this, provider)

fun Completable.applyCompletableSchedulers(provider: SchedulerProvider): Completable =
    RxSchedulers.applySchedulers(this, provider)

fun <T> Single<T>.withSchedulers(provider: SchedulerProvider): Single<T> = RxSchedulers.applySchedulers(this, provider)

fun Completable.withSchedulers(provider: SchedulerProvider): Completable = RxSchedulers.applySchedulers(this, provider)

fun Completable.withCompletable(provider: SchedulerProvider): Completable = RxSchedulers.applySchedulers(this, provider)
