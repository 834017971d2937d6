// Stands in for the app's update feed: on 127.0.0.1 it serves the latest release of each channel
// that a test puts in it (GET /releases/{channel}/latest, 404 when none) and the APK bytes (GET /apk/{name}).
package app.update

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

class UpdateFeedServer {
    private val releases = HashMap<String, String>()
    private val apks = HashMap<String, ByteArray>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val url: String get() = "http://127.0.0.1:${server.address.port}"

    fun putRelease(channel: String, version: String, notes: String, apk: ByteArray) {
        apks["$version.apk"] = apk
        releases[channel] = """{"version":"$version","notes":"$notes","apkUrl":"$url/apk/$version.apk"}"""
    }

    fun start(): UpdateFeedServer {
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path.split('/').filter { it.isNotEmpty() }
            val body = when {
                path.size == 3 && path[0] == "releases" -> releases[path[1]]?.toByteArray()
                path.size == 2 && path[0] == "apk" -> apks[path[1]]
                else -> null
            }
            if (body == null) exchange.sendResponseHeaders(404, -1)
            else {
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            exchange.close()
        }
        server.start()
        return this
    }

    fun stop() = server.stop(0)
}
