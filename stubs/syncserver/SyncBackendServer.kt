// Replacement for the app's sync backend (the server behind io.github.jan.supabase) on 127.0.0.1:
// a JDK HTTP server answering the RPCs the app posts to /rest/v1/rpc/{name}. It keeps the watch
// parties that devices create, join, update and leave, by device id; and the realtime channels
// (/realtime/v1/...): each topic's broadcast messages in order and the members joined to it. The account's own tables
// (the sync_* RPCs) need a signed-in user: the sign-in service stands in signed out, so they
// answer 401 as to a client without a session. Point sync.api.url at baseUrl().
package syncserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class SyncBackendServer : AutoCloseable {
    private class Member(val id: String, val deviceId: String, val profile: JsonObject)

    private class Party(val id: String, val code: String, val hostMemberId: String, var media: JsonElement) {
        val members = mutableListOf<Member>()
        var playback: JsonElement = JsonNull
        var hostOnly = false
    }

    private val parties = mutableMapOf<String, Party>()
    private class Topic { val messages = mutableListOf<JsonObject>(); val members = linkedSetOf<String>() }
    private val topics = mutableMapOf<String, Topic>()
    private var seq = 0L
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/rest/v1/rpc/") { ex -> synchronized(this@SyncBackendServer) { handle(ex) } }
        createContext("/realtime/v1/") { ex -> synchronized(this@SyncBackendServer) { handleRealtime(ex) } }
        start()
    }

    fun baseUrl(): String = "http://127.0.0.1:" + server.address.port

    /** The parties still open. */
    fun partyCount(): Int = synchronized(this) { parties.size }

    private fun handle(ex: HttpExchange) {
        val name = ex.requestURI.path.substringAfterLast('/')
        val body = ex.requestBody.readBytes().decodeToString()
        val params = if (body.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(body).jsonObject
        fun text(key: String) = (params[key] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content
        val reply: Any = when (name) {
            "watch_party_enabled" -> "true"
            "watch_party_clock" -> System.currentTimeMillis().toString()
            "watch_party_create" -> {
                val code = (1..6).map { "ABCDEFGHJKLMNPQRSTUVWXYZ23456789".random() }.joinToString("")
                val member = Member(UUID.randomUUID().toString(), text("p_device_id")!!, params)
                val party = Party(UUID.randomUUID().toString(), code, member.id, params["p_media"] ?: JsonNull)
                party.members += member
                parties[party.id] = party
                snapshot(party, member)
            }
            "watch_party_preview" -> parties.values.firstOrNull { it.code == text("p_code") }
                ?.let { p -> buildJsonObject {
                    put("media", p.media)
                    put("host", memberJson(p.members.first { it.id == p.hostMemberId }))
                    put("members", p.members.size)
                    put("max_members", MAX_MEMBERS)
                } } ?: error("party_not_found")
            "watch_party_join" -> {
                val party = parties.values.firstOrNull { it.code == text("p_code") }
                val device = text("p_device_id")
                when {
                    party == null -> error("party_not_found")
                    party.members.any { it.deviceId == device } -> snapshot(party, party.members.first { it.deviceId == device })
                    party.members.size >= MAX_MEMBERS -> error("party_full")
                    else -> Member(UUID.randomUUID().toString(), device!!, params).let { party.members += it; snapshot(party, it) }
                }
            }
            "watch_party_update", "watch_party_heartbeat", "watch_party_leave", "watch_party_end", "watch_party_set_host_only" -> {
                val party = parties[text("p_party_id")]
                val member = party?.members?.firstOrNull { it.deviceId == text("p_device_id") }
                when {
                    party == null -> error("party_ended")
                    member == null -> error("not_member")
                    name == "watch_party_heartbeat" -> snapshot(party, member)
                    name == "watch_party_leave" -> {
                        party.members -= member
                        if (party.members.isEmpty()) parties -= party.id
                        ok()
                    }
                    member.id != party.hostMemberId && (name == "watch_party_end" || name == "watch_party_set_host_only") ->
                        error("not_host")
                    name == "watch_party_end" -> { parties -= party.id; ok() }
                    name == "watch_party_set_host_only" -> {
                        party.hostOnly = (params["p_host_only"] as JsonPrimitive).content.toBoolean()
                        snapshot(party, member)
                    }
                    party.hostOnly && member.id != party.hostMemberId -> error("not_host")
                    else -> {
                        params["p_media"]?.let { party.media = it }
                        params["p_playback"]?.let { party.playback = it }
                        snapshot(party, member)
                    }
                }
            }
            else -> {
                send(ex, 401, """{"code":"401","message":"JWT required: no signed-in user for $name"}""")
                return
            }
        }
        send(ex, 200, reply.toString())
    }

    private fun handleRealtime(ex: HttpExchange) {
        val params = Json.parseToJsonElement(ex.requestBody.readBytes().decodeToString()).jsonObject
        val topic = topics.getOrPut(params["topic"]!!.jsonPrimitive.content) { Topic() }
        val key = params["key"]?.jsonPrimitive?.content
        val reply = when (ex.requestURI.path.substringAfterLast('/')) {
            "join" -> { topic.members += key!!; buildJsonObject { put("seq", seq) } }
            "leave" -> { topic.members -= key!!; ok() }
            "broadcast" -> {
                topic.messages += buildJsonObject {
                    put("seq", ++seq)
                    params.forEach { (k, v) -> if (k != "topic") put(k, v) }
                }
                ok()
            }
            else -> {
                val after = params["after"]!!.jsonPrimitive.content.toLong()
                buildJsonObject {
                    put("messages", JsonArray(topic.messages.filter { it["seq"]!!.jsonPrimitive.content.toLong() > after }))
                    put("members", JsonArray(topic.members.map { JsonPrimitive(it) }))
                }
            }
        }
        send(ex, 200, reply.toString())
    }

    private fun memberJson(m: Member) = buildJsonObject {
        put("id", m.id)
        put("display_name", m.profile["p_display_name"] ?: JsonPrimitive(""))
        put("avatar_url", m.profile["p_avatar_url"] ?: JsonNull)
        put("avatar_color", m.profile["p_avatar_color"] ?: JsonNull)
    }

    private fun snapshot(party: Party, member: Member) = buildJsonObject {
        put("party", buildJsonObject {
            put("id", party.id)
            put("code", party.code)
            put("host_member_id", party.hostMemberId)
            put("host_only", party.hostOnly)
            put("media", party.media)
            put("playback", party.playback)
            put("max_members", MAX_MEMBERS)
        })
        put("members", buildJsonArray { party.members.forEach { add(memberJson(it)) } })
        put("member_id", member.id)
        put("server_time_ms", System.currentTimeMillis())
    }

    private fun error(code: String) = buildJsonObject { put("error", code) }

    private fun ok() = buildJsonObject { put("ok", true) }

    private fun send(ex: HttpExchange, status: Int, text: String) {
        val bytes = text.toByteArray()
        ex.responseHeaders.set("Content-Type", "application/json")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    override fun close() = server.stop(0)

    private companion object {
        const val MAX_MEMBERS = 3
    }
}
