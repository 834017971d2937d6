/*
 * Reads media through RoutingDataSourceFactory against a local HTTP server that answers by path,
 * Referer and Range. The factory is given the stream's URL, the headers for it, and a map from an
 * app-scheme subtitle URI to a real URL. Three reads show the header being sent on the stream from
 * a byte position, the routed URI being fetched at its target, and another URL failing. The
 * failure is then found at the end of LoggingDataSource.recentLog.
 */
package app.player

import android.net.Uri
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.okhttp.OkHttpDataSource
import com.sun.net.httpserver.HttpServer
import java.io.IOException
import java.net.InetSocketAddress
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DataSourceChainTest {
    /**
     * Opens a source from the factory, reads exactly the length that open() reports, and always
     * closes the source, even after a failed open or read.
     */
    private fun readAll(factory: RoutingDataSourceFactory, spec: DataSpec): String {
        val source = factory.createDataSource()
        try {
            val length = source.open(spec)
            // The length comes from the server's Content-Length, which the handler always sends,
            // so it is never unset here.
            val bytes = ByteArray(length.toInt())
            var read = 0
            // Each read must return more than zero bytes; an early end (-1) fails the test with
            // how far it got.
            while (read < bytes.size) read += source.read(bytes, read, bytes.size - read).also { assertTrue("the stream ended at $read of $length", it > 0) }
            return String(bytes)
        } finally {
            source.close()
        }
    }

    @Test
    fun theStreamIsReadWithItsHeadersFromItsPositionAndARoutedUriAtItsRoute() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val range = exchange.requestHeaders.getFirst("Range")?.removePrefix("bytes=")?.substringBefore('-')?.toInt() ?: 0
            val body = when {
                exchange.requestURI.path == "/night.srt" -> "1\n00:00:01,000 --> 00:00:02,000\nHi\n".toByteArray()
                // Only a request that carries Referer "films" gets the ten digits, cut from the
                // asked offset.
                exchange.requestHeaders.getFirst("Referer") == "films" -> "0123456789".substring(range).toByteArray()
                else -> ByteArray(0)
            }
            // An empty body answers 403, a read from a later offset 206, and a full read 200.
            exchange.sendResponseHeaders(if (body.isEmpty()) 403 else if (range > 0) 206 else 200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val base = "http://127.0.0.1:${server.address.port}"
            val subtitle = Uri.parse("sysalin://subtitle/1")
            val factory = RoutingDataSourceFactory(DataSourceFactoryWrapper(OkHttpDataSource.Factory(OkHttpClient())),
                "$base/night.mkv", mapOf("Referer" to "films"), mapOf(subtitle to Uri.parse("$base/night.srt")))
            // From position 4 the server sends "456789", which shows that both the position and
            // the Referer reached it.
            assertEquals("456789", readAll(factory, DataSpec(Uri.parse("$base/night.mkv"), 4L, DataSpec.LENGTH_UNSET, emptyMap())))
            // The app-scheme URI is never requested as such; the server sees /night.srt and sends
            // the cue.
            assertTrue(readAll(factory, DataSpec(subtitle)).endsWith("Hi\n"))
            // other.mkv receives the empty 403 answer, which means no "films" Referer went with
            // it, and the read throws IOException.
            assertThrows(IOException::class.java) { readAll(factory, DataSpec(Uri.parse("$base/other.mkv"))) }
            // The log records the file name, position 0 and the failure's exception type.
            assertTrue(LoggingDataSource.recentLog.last().startsWith("[HTTP] file=other.mkv pos=0 FAILED IOException"))
        } finally {
            server.stop(0)
        }
    }
}
