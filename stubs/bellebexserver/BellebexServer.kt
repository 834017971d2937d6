// Stands in for the debrid services (TorBox, Premiumize, Real-Debrid): on 127.0.0.1 it answers the
// cache check GET /{service}/torrents/cached?hashes=a,b for a key that a test put in it (else 401),
// with the torrents of those hashes that the test put in its cache: {"hash":{"name":..,"size":..}}.
package bellebexserver

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.json.JSONObject

class BellebexServer : AutoCloseable {
    private val keys = HashMap<String, String>()
    private val cached = HashMap<String, HashMap<String, Pair<String, Long>>>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val url: String get() = "http://127.0.0.1:${server.address.port}"

    /** The hashes of each cache check answered, in order. */
    val asked = ArrayList<List<String>>()

    fun putKey(service: String, key: String) { keys[service] = key }

    fun putCached(service: String, hash: String, fileName: String, size: Long) {
        cached.getOrPut(service) { HashMap() }[hash.lowercase()] = fileName to size
    }

    fun start(): BellebexServer {
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path.split('/').filter { it.isNotEmpty() }
            val service = path.firstOrNull()
            val hashes = exchange.requestURI.query.orEmpty().split('&').firstOrNull { it.startsWith("hashes=") }
                ?.removePrefix("hashes=")?.split(',')?.map { it.lowercase() }.orEmpty()
            val status = when {
                path.drop(1) != listOf("torrents", "cached") -> 404
                keys[service] == null || exchange.requestHeaders.getFirst("Authorization") != "Bearer ${keys[service]}" -> 401
                else -> 200
            }
            if (status != 200) exchange.sendResponseHeaders(status, -1)
            else {
                synchronized(asked) { asked.add(hashes) }
                val answer = JSONObject()
                for (hash in hashes) cached[service]?.get(hash)?.let { (name, size) -> answer.put(hash, JSONObject().put("name", name).put("size", size)) }
                val body = answer.toString().toByteArray()
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            exchange.close()
        }
        server.start()
        return this
    }

    override fun close() = server.stop(0)
}
