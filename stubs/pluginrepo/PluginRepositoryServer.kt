// Stands in for a plugin repository's static host (and the SysalinTr index beside it): on
// 127.0.0.1 it serves the files that a test or the start puts in it by path (a repository's
// manifest.json, its scraper scripts, an external repository's repo.json, plugin lists and extension files, an index of catalogs, collections and plugins), 404 otherwise.
package pluginrepo

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap

class PluginRepositoryServer {
    private val files = ConcurrentHashMap<String, ByteArray>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val url: String get() = "http://127.0.0.1:${server.address.port}"

    /** Puts [body] at [path] (e.g. "repo/manifest.json"); a later put replaces it. */
    fun put(path: String, body: String): PluginRepositoryServer = put(path, body.toByteArray())

    fun put(path: String, body: ByteArray): PluginRepositoryServer {
        files[path.trimStart('/')] = body
        return this
    }

    fun remove(path: String) {
        files.remove(path.trimStart('/'))
    }

    fun start(): PluginRepositoryServer {
        server.createContext("/") { exchange ->
            val body = files[exchange.requestURI.path.trimStart('/')]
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
