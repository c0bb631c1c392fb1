/*
 * A Kotlin Random backed by the calling thread's ThreadLocalRandom. Ranged nextInt includes from
 * and excludes until, and throws when from is not below until.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package util.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import kotlin.random.AbstractPlatformRandom as RandomBase

/**
 * Zwraca losowe dane, używając ThreadLocalRandom.current().
 */
class RandomProvider : RandomBase() {
    override fun nextInt(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)

    override val impl: Random
        get() = ThreadLocalRandom.current()
}
