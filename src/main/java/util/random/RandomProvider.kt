package util.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import qg.RandomBase

/**
 * Zwraca losowe dane, używając ThreadLocalRandom.current().
 */
class RandomProvider : RandomBase() {
    /**
     * until is exclusive; throws IllegalArgumentException unless from is less than until.
     */
    override fun randomInt(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)

    override fun random(): Random = ThreadLocalRandom.current()
}
