/*
 * Static helper that builds a Kotlin Pair from two values, kept in order.
 */
package util.misc;

import kotlin.Pair;

public abstract class PairFactory {
    public static final <L, R> Pair<L, R> pairOf(L l, R r) {
        return new Pair<L, R>(l, r);
    }
}
