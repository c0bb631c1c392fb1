package app.factory;

import functions.Function1;

import koin.Koin;
import koin.KoinApplication;

/**
 * get returns a Koin. create takes a Function1 and returns a KoinApplication.
 */
public interface StateFactory {

    Koin get();

    KoinApplication create(Function1 koinApplication);
}
