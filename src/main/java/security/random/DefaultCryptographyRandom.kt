/*
 * Forwards each overridden Random operation to the shared CryptographyRandom.Secure instance, so
 * Default holds no generator state of its own. Some calls go through Secure's overrides and others
 * go straight to its secureRandom field.
 */
package security.random

/**
 * Implementation of [CryptographyRandom.Default]. It delegates the random-number generation operations
 * to the [java.security.SecureRandom]-backed [CryptographyRandom.Secure] instance.
 */

internal class DefaultCryptographyRandom : CryptographyRandom() {
    /**
     * Secure returns the top bitCount bits of one random int. For example, bitCount 3 gives a
     * value from 0 to 7, and bitCount 0 gives 0.
     */
    override fun nextBits(bitCount: Int): Int = CryptographyRandom.Secure.nextBits(bitCount)

    override fun nextBoolean(): Boolean = CryptographyRandom.Secure.secureRandom.nextBoolean()
    /**
     * The caller's array is filled in place and returned. Secure leaves an empty array untouched.
     */
    override fun nextBytes(array: ByteArray): ByteArray {
        CryptographyRandom.Secure.nextBytes(array)
        return array
    }
    override fun nextBytes(size: Int): ByteArray = CryptographyRandom.Secure.nextBytes(size)
    override fun nextDouble(): Double = CryptographyRandom.Secure.secureRandom.nextDouble()
    override fun nextFloat(): Float = CryptographyRandom.Secure.secureRandom.nextFloat()
    override fun nextInt(): Int = CryptographyRandom.Secure.secureRandom.nextInt()
    override fun nextLong(): Long = CryptographyRandom.Secure.secureRandom.nextLong()

    /**
     * This goes to SecureRandom.nextInt(bound), which throws IllegalArgumentException when until
     * is not positive.
     */
    override fun nextInt(until: Int): Int = CryptographyRandom.Secure.secureRandom.nextInt(until)
    override fun nextLong(until: Long): Long = CryptographyRandom.Secure.nextLong(until)
    override fun nextDouble(until: Double): Double = CryptographyRandom.Secure.nextDouble(until)

    override fun nextInt(from: Int, until: Int): Int =
        CryptographyRandom.Secure.nextInt(from, until)
    override fun nextLong(from: Long, until: Long): Long =
        CryptographyRandom.Secure.nextLong(from, until)
    override fun nextDouble(from: Double, until: Double): Double =
        CryptographyRandom.Secure.nextDouble(from, until)
    override fun nextBytes(array: ByteArray, fromIndex: Int, toIndex: Int): ByteArray =
        CryptographyRandom.Secure.nextBytes(array, fromIndex, toIndex)

}
