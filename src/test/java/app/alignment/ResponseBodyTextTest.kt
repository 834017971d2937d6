/*
 * Checks decodeBody: bytes decode in the named charset, and a body of exactly 4 MiB stays whole,
 * while one byte more gets cut and marked.
 */
package app.alignment

import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test

class ResponseBodyTextTest {
    @Test
    fun bodyIsDecodedInItsCharsetAndCutAtFourMebibytes() {
        assertEquals("café", byteArrayOf(0x63, 0x61, 0x66, 0xE9.toByte()).toResponseBody().decodeBody("LATIN-1"))
        val exact = "a".repeat(4 * 1024 * 1024)
        assertEquals(exact, exact.toResponseBody().decodeBody("UTF-8"))
        assertEquals("$exact\n...[truncated]", "${exact}b".toResponseBody().decodeBody("UTF-8"))
    }
}
