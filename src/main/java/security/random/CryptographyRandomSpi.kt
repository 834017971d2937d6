package security.random

import java.security.SecureRandomSpi

/** Service provider interface that draws its bytes from a [CryptographyRandom]; seeding is not supported. */
internal class CryptographyRandomSpi(private val random: CryptographyRandom) : SecureRandomSpi() {

    /**
     * Seeding an adapter throws UnsupportedOperationException; every byte comes from the wrapped
     * random.
     */
    override fun engineSetSeed(seed: ByteArray) {
        throw UnsupportedOperationException()
    }

    override fun engineNextBytes(bytes: ByteArray) {
        // Zero-length requests never reach the wrapped random.
        if (bytes.isEmpty()) return
        random.nextBytes(bytes)
    }

    override fun engineGenerateSeed(size: Int): ByteArray {
        throw UnsupportedOperationException()
    }
}
