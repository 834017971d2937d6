package security.random

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test

class SecureRandomAdapterTest {

    @Test
    fun adapterDrawsFromTheWrappedRandomAndRefusesSeeds() {
        val sevens = object : CryptographyRandom() {
            override fun nextBits(bitCount: Int) = 0
            override fun nextBytes(array: ByteArray): ByteArray = array.apply { fill(7) }
        }
        val adapter = SecureRandomAdapter(sevens)
        val bytes = ByteArray(4)
        adapter.nextBytes(bytes)
        assertArrayEquals(byteArrayOf(7, 7, 7, 7), bytes)
        assertThrows(UnsupportedOperationException::class.java) { adapter.setSeed(byteArrayOf(1)) }
        assertThrows(UnsupportedOperationException::class.java) { adapter.generateSeed(4) }
    }

    @Test
    fun defaultRandomFillsFromTheSecureRandom() {
        val first = CryptographyRandom.Default.nextBytes(16)
        assertFalse(first.contentEquals(CryptographyRandom.Default.nextBytes(16)))
        assertFalse(first.contentEquals(ByteArray(16)))
    }
}
