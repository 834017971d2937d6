/*
 * Runs a real HTTP server on a loopback port, and every request on any path passes through handle
 * one at a time under the instance's lock. Public info and sign-in are answered first. Any other
 * request needs a token from its header to name the caller, and the user named by the path or the
 * query must be that caller; the remaining segments then choose the answer. A test fills users,
 * items and subtitles through the add methods, then reads back reports, devices and played state,
 * and close stops the server.
 */
package mediabrowser.replacement

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

/**
 * Stands for a Jellyfin or Emby media server (which can't be had here): a small working server on
 * 127.0.0.1 that answers from what a test or the start puts in it. It serves the public system
 * info, sign-in by user name and password and sign-out, the user's library folders, library items
 * with paging and type filters, the user's items in progress, single items, played state, playback
 * info with an item's external subtitles (and their files) and session playback reports, under both
 * servers' path forms ("/Users/{user}/Items" and "/Items?userId=") below [basePath].
 */
class LoopbackMediaServer(
    val productName: String = "Jellyfin Server",
    val version: String = "10.10.0",
    val basePath: String = "",
) : AutoCloseable {
    class User(val id: String, val name: String, val password: String)
    class Item(
        val id: String,
        val name: String,
        val type: String,
        val parentId: String?,
        val collectionType: String? = null,
        val providerIds: Map<String, String> = emptyMap(),
        val premiereDate: String? = null,
        val runTimeTicks: Long? = null,
        val season: Int? = null,
        val episode: Int? = null,
    )
    class UserData(var positionTicks: Long = 0, var played: Boolean = false, var lastPlayed: String? = null)

    /** One playback report: [state] is "", "Progress" or "Stopped". */
    data class Report(val state: String, val itemId: String, val positionTicks: Long, val paused: Boolean, val playSessionId: String?)

    val serverId: String = UUID.randomUUID().toString().replace("-", "")
    val users = LinkedHashMap<String, User>()
    val items = LinkedHashMap<String, Item>()
    val reports = ArrayList<Report>()
    /** The DeviceId of each sign-in, in order. */
    val devices = ArrayList<String>()
    /** Each item's external subtitle files: language and SRT text. */
    val subtitles = HashMap<String, MutableList<Pair<String, String>>>()
    /** Whether playback info hands out a PlaySessionId (a server may send none). */
    var givesPlaySessionIds = true
    private val tokens = HashMap<String, String>()
    private val userData = HashMap<Pair<String, String>, UserData>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val address: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange ->
            try {
                synchronized(this) { handle(exchange) }
            } catch (e: Exception) {
                reply(exchange, 500, null)
            }
        }
        server.start()
    }

    override fun close() = server.stop(0)

    fun addUser(name: String, password: String): String =
        newId().also { users[it] = User(it, name, password) }

    /** A library folder; [collectionType] is "movies", "tvshows", "boxsets" or null for mixed. */
    fun addLibrary(name: String, collectionType: String?): String =
        newId().also { items[it] = Item(it, name, "CollectionFolder", null, collectionType) }

    /** A title under [parentId]; an episode gives its [season] and [episode] number. */
    fun addItem(
        parentId: String, name: String, type: String, providerIds: Map<String, String> = emptyMap(),
        premiereDate: String? = null, season: Int? = null, episode: Int? = null,
    ): String = newId().also { items[it] = Item(it, name, type, parentId, null, providerIds, premiereDate, 72_000_000_000, season, episode) }

    @Synchronized
    fun setPlayed(userId: String, itemId: String, played: Boolean) {
        dataOf(userId, itemId).apply { this.played = played; lastPlayed = Instant.now().toString() }
    }

    @Synchronized
    fun isPlayed(userId: String, itemId: String): Boolean = dataOf(userId, itemId).played

    @Synchronized
    fun positionTicks(userId: String, itemId: String): Long = dataOf(userId, itemId).positionTicks

    private fun newId() = UUID.randomUUID().toString().replace("-", "")

    private fun dataOf(userId: String, itemId: String) = userData.getOrPut(userId to itemId) { UserData() }

    private fun handle(exchange: HttpExchange) {
        // Like Jellyfin, the replacement also answers under Emby's "/emby" prefix.
        val path = exchange.requestURI.rawPath.removePrefix(basePath).removePrefix("/emby").trimEnd('/')
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
            val (key, value) = it.split('=', limit = 2)
            key.lowercase() to URLDecoder.decode(value, "UTF-8")
        }
        val method = exchange.requestMethod
        val body = exchange.requestBody.readBytes().decodeToString()
        val json = if (body.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(body).jsonObject
        val segments = path.split('/').filter { it.isNotEmpty() }.map { URLDecoder.decode(it, "UTF-8") }
        when {
            path == "/System/Info/Public" -> return reply(exchange, 200, buildJsonObject {
                put("Id", serverId)
                put("ServerName", "Loopback")
                put("ProductName", productName)
                put("Version", version)
            })
            path == "/Users/AuthenticateByName" && method == "POST" -> {
                val name = json["Username"]?.jsonPrimitive?.content
                devices += Regex("DeviceId=\"([^\"]*)\"").find(exchange.requestHeaders.getFirst("Authorization") ?: exchange.requestHeaders.getFirst("X-Emby-Authorization").orEmpty())?.groupValues?.get(1).orEmpty()
                val user = users.values.firstOrNull { it.name == name && it.password == json["Pw"]?.jsonPrimitive?.content }
                    ?: return reply(exchange, 401, null)
                val token = newId().also { tokens[it] = user.id }
                return reply(exchange, 200, buildJsonObject {
                    putJsonObject("User") { put("Id", user.id); put("Name", user.name) }
                    put("AccessToken", token)
                    put("ServerId", serverId)
                })
            }
        }
        val header = exchange.requestHeaders.getFirst("Authorization") ?: exchange.requestHeaders.getFirst("X-Emby-Authorization")
        // Only a Token field in the Authorization or X-Emby-Authorization header signs a request
        // here, whereas Jellyfin and Emby also accept an X-Emby-Token header or an api_key query
        // parameter; requests using those get 401 from this stub.
        val token = header?.let { Regex("Token=\"([^\"]+)\"").find(it)?.groupValues?.get(1) }
        val caller = tokens[token] ?: return reply(exchange, 401, null)
        // "/Users/{id}/..." (Emby) and "...?userId=" (Jellyfin) name the user the same way.
        val userId = if (segments.firstOrNull() == "Users") segments.getOrNull(1) else query["userid"] ?: caller
        val rest = if (segments.firstOrNull() == "Users") segments.drop(2) else segments
        if (userId != caller) return reply(exchange, 403, null)
        when {
            path == "/Sessions/Logout" && method == "POST" -> {
                tokens.remove(token)
                reply(exchange, 204, null)
            }
            rest == listOf("Views") || rest == listOf("UserViews") -> reply(exchange, 200, page(items.values.filter { it.parentId == null }, userId, query))
            rest == listOf("Items", "Resume") || rest == listOf("UserItems", "Resume") -> {
                val inProgress = items.values.filter { dataOf(userId, it.id).let { data -> data.positionTicks > 0 && !data.played } }
                reply(exchange, 200, page(inProgress.sortedByDescending { dataOf(userId, it.id).lastPlayed }, userId, query))
            }
            rest == listOf("Items") -> {
                val types = query["includeitemtypes"]?.split(',')
                val parent = query["parentid"]
                // Items under the parent at any depth are listed whether or not the query asks for
                // Recursive, whereas Jellyfin returns only the parent's direct children unless
                // Recursive=true is given.
                val found = items.values.filter { item ->
                    item.parentId != null && (parent == null || isUnder(item, parent)) && (types == null || item.type in types)
                }
                reply(exchange, 200, page(found, userId, query))
            }
            rest.size == 2 && rest[0] == "Items" && method == "GET" ->
                items[rest[1]]?.let { reply(exchange, 200, itemJson(it, userId)) } ?: reply(exchange, 404, null)
            rest.size == 2 && (rest[0] == "PlayedItems" || rest[0] == "UserPlayedItems") -> {
                if (rest[1] !in items) return reply(exchange, 404, null)
                setPlayed(userId, rest[1], method == "POST")
                reply(exchange, 200, buildJsonObject { put("Played", method == "POST") })
            }
            rest.size == 3 && rest[0] == "Items" && rest[2] == "PlaybackInfo" -> {
                val item = items[rest[1]] ?: return reply(exchange, 404, null)
                // The device's profile: a direct play profile for video whose container (none: any) takes the file's plays it
                // as it is; else the first transcoding profile's protocol (hls: a playlist) and codecs.
                val profile = json["DeviceProfile"]?.jsonObject
                // Direct play is decided from the container alone: a Video profile listing mkv, or
                // no device profile at all, gives true. Jellyfin's decision also weighs codecs,
                // bitrate and the profile's conditions.
                val direct = profile?.get("DirectPlayProfiles")?.jsonArray?.any {
                    it.jsonObject["Type"]?.jsonPrimitive?.content == "Video" && (it.jsonObject["Container"]?.jsonPrimitive?.content ?: "mkv").split(',').contains("mkv")
                } ?: true
                val transcode = profile?.get("TranscodingProfiles")?.jsonArray?.firstOrNull()?.jsonObject
                fun field(name: String) = transcode?.get(name)?.jsonPrimitive?.content
                reply(exchange, 200, buildJsonObject {
                    if (givesPlaySessionIds) put("PlaySessionId", newId())
                    put("MediaSources", buildJsonArray {
                        add(buildJsonObject {
                            put("Id", item.id)
                            put("Name", item.name)
                            put("Container", "mkv")
                            put("SupportsDirectPlay", direct)
                            put("SupportsDirectStream", direct)
                            if (!direct && transcode != null) put("TranscodingUrl", "$basePath/Videos/${item.id}/" +
                                (if (field("Protocol") == "hls") "master.m3u8" else "stream.${field("Container")}") +
                                "?VideoCodec=${field("VideoCodec")}&AudioCodec=${field("AudioCodec")}&TranscodeReasons=ContainerNotSupported")
                            put("MediaStreams", buildJsonArray {
                                subtitles[item.id].orEmpty().forEachIndexed { index, (language, _) -> add(buildJsonObject {
                                    put("Type", "Subtitle"); put("Index", index); put("Language", language); put("IsExternal", true)
                                    put("DeliveryMethod", "External"); put("DeliveryUrl", "$basePath/Videos/${item.id}/${item.id}/Subtitles/$index/Stream.srt")
                                }) }
                            })
                        })
                    })
                })
            }
            segments.size == 6 && segments[0] == "Videos" && segments[3] == "Subtitles" -> {
                val text = subtitles[segments[1]]?.getOrNull(segments[4].toInt())?.second?.toByteArray() ?: return reply(exchange, 404, null)
                exchange.sendResponseHeaders(200, text.size.toLong())
                exchange.responseBody.use { it.write(text) }
            }
            segments.take(2) == listOf("Sessions", "Playing") && method == "POST" -> {
                val itemId = json["ItemId"]?.jsonPrimitive?.content ?: return reply(exchange, 400, null)
                val ticks = json["PositionTicks"]?.jsonPrimitive?.long ?: 0
                reports += Report(segments.getOrElse(2) { "" }, itemId, ticks, json["IsPaused"]?.jsonPrimitive?.boolean ?: false, json["PlaySessionId"]?.jsonPrimitive?.content)
                // A report of any kind only stores its position and time. Jellyfin, on a stop past
                // its resume limit, also marks the item played and clears the position, which this
                // stub never does.
                dataOf(caller, itemId).apply { positionTicks = ticks; lastPlayed = Instant.now().toString() }
                reply(exchange, 204, null)
            }
            else -> reply(exchange, 404, null)
        }
    }

    private fun isUnder(item: Item, parentId: String): Boolean {
        var current: Item? = item
        while (current != null) {
            if (current.parentId == parentId) return true
            current = current.parentId?.let { items[it] }
        }
        return false
    }

    private fun page(found: List<Item>, userId: String, query: Map<String, String>): JsonObject {
        val start = query["startindex"]?.toIntOrNull() ?: 0
        val limit = query["limit"]?.toIntOrNull() ?: Int.MAX_VALUE
        return buildJsonObject {
            put("Items", buildJsonArray { found.drop(start).take(limit).forEach { add(itemJson(it, userId)) } })
            put("TotalRecordCount", found.size)
        }
    }

    private fun itemJson(item: Item, userId: String): JsonObject = buildJsonObject {
        put("Id", item.id)
        put("Name", item.name)
        put("Type", item.type)
        item.collectionType?.let { put("CollectionType", it) }
        item.premiereDate?.let { put("PremiereDate", it) }
        item.runTimeTicks?.let { put("RunTimeTicks", it) }
        item.season?.let { put("ParentIndexNumber", it) }
        item.episode?.let { put("IndexNumber", it) }
        putJsonObject("ProviderIds") { item.providerIds.forEach { (key, value) -> put(key, value) } }
        val data = dataOf(userId, item.id)
        putJsonObject("UserData") {
            put("PlaybackPositionTicks", data.positionTicks)
            put("Played", data.played)
            data.lastPlayed?.let { put("LastPlayedDate", it) }
        }
    }

    private fun reply(exchange: HttpExchange, status: Int, body: JsonElement?) {
        val bytes = body?.toString()?.toByteArray() ?: ByteArray(0)
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
        exchange.close()
    }
}
