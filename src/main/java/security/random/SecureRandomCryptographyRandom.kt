package security.random

import java.security.SecureRandom

/**
 * A cryptographically strong random number generator.
 * It is using [SecureRandom] for the generation of bytes.
 */
internal class SecureRandomCryptographyRandom(val secureRandom: SecureRandom): CryptographyRandom() {
    override fun nextBytes(array: ByteArray): ByteArray {
        // Empty arrays skip the SecureRandom call.
        if (array.isEmpty()) return array
        secureRandom.nextBytes(array)
        return array
    }

    override fun nextInt(until: Int): Int {
        return secureRandom.nextInt(until)
    }

    /**
     * A JVM shift by 32 is a shift by 0, so the mask does the zeroing: -bitCount shr 31 is -1 for
     * 1..32 and 0 for 0. With bitCount 8 the result is ushr 24, the top 8 bits.
     */
    override fun nextBits(bitCount: Int): Int {
        // Upper bitCount bits of a random int; 0 when bitCount is 0.
        return (secureRandom.nextInt().ushr(32 - bitCount) and (-bitCount shr 31))
    }

    override fun nextBoolean(): Boolean {
        return secureRandom.nextBoolean()
    }

    override fun nextDouble(): Double {
        return secureRandom.nextDouble()
    }

    override fun nextFloat(): Float {
        return secureRandom.nextFloat()
    }

    override fun nextInt(): Int {
        return secureRandom.nextInt()
    }

    override fun nextLong(): Long {
        return secureRandom.nextLong()
    }
}
