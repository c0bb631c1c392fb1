/*
 * Declares access to a Koin container and creation of a callback-configured KoinApplication.
 */
package app.factory;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.koin.core.Koin;
import org.koin.core.KoinApplication;

public interface StateFactory {

    Koin get();

    KoinApplication create(Function1<? super KoinApplication, Unit> koinApplication);
}
