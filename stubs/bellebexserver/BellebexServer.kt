// Stands in for the debrid services (TorBox, Premiumize, Real-Debrid): on 127.0.0.1 it answers the
// cache check GET /{service}/torrents/cached?hashes=a,b for a key that a test put in it (else 401),
// with the torrents of those hashes that the test put in its cache: {"hash":{"name":..,"size":..}}; an account's
// cloud library GET /{service}/cloud (the items the test put in it, each {"id","name","type","status","files":[..]}),
// and a file's link GET /{service}/cloud/{item}/files/{file}/link ({"url":..}, a download path of this server).
package bellebexserver

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.json.JSONObject

class BellebexServer : AutoCloseable {
    private val keys = HashMap<String, String>()
    private val cached = HashMap<String, HashMap<String, Pair<String, Long>>>()
    private val cloud = HashMap<String, org.json.JSONArray>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val url: String get() = "http://127.0.0.1:${server.address.port}"

    /** The hashes of each cache check answered, in order. */
    val asked = ArrayList<List<String>>()

    fun putKey(service: String, key: String) { keys[service] = key }

    fun putCached(service: String, hash: String, fileName: String, size: Long) {
        cached.getOrPut(service) { HashMap() }[hash.lowercase()] = fileName to size
    }

    fun putCloudItem(service: String, item: String) { cloud.getOrPut(service) { org.json.JSONArray() }.put(JSONObject(item)) }

    fun start(): BellebexServer {
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path.split('/').filter { it.isNotEmpty() }
            val service = path.firstOrNull()
            val hashes = exchange.requestURI.query.orEmpty().split('&').firstOrNull { it.startsWith("hashes=") }
                ?.removePrefix("hashes=")?.split(',')?.map { it.lowercase() }.orEmpty()
            val route = path.drop(1)
            val item = (0 until (cloud[service]?.length() ?: 0)).map { cloud[service]!!.getJSONObject(it) }.firstOrNull { it.getString("id") == route.getOrNull(1) }
            val file = item?.optJSONArray("files")?.let { files -> (0 until files.length()).map { files.getJSONObject(it) } }
                ?.firstOrNull { it.getString("id") == route.getOrNull(3) }
            val status = when {
                route != listOf("torrents", "cached") && route != listOf("cloud") && (file == null || route.size != 5 || route[4] != "link") -> 404
                keys[service] == null || exchange.requestHeaders.getFirst("Authorization") != "Bearer ${keys[service]}" -> 401
                else -> 200
            }
            if (status != 200) exchange.sendResponseHeaders(status, -1)
            else if (route.first() == "cloud") {
                val answer = if (file == null) (cloud[service] ?: org.json.JSONArray()).toString()
                    else JSONObject().put("url", "$url/$service/download/${item.getString("id")}/${file.getString("id")}").toString()
                val body = answer.toByteArray()
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            } else {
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
