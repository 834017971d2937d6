// Replacement for the app's sync backend (the server behind io.github.jan.supabase) on 127.0.0.1:
// a JDK HTTP server answering the RPCs the app posts to /rest/v1/rpc/{name}. It keeps the watch
// parties that devices create, join, update and leave, by device id; and the realtime channels
// (/realtime/v1/...): each topic's broadcast messages in order and the members joined to it.
// Accounts (/auth/v1/...): the users that a test or the start adds (email and password); a right
// password gets a session (an access token and a refresh token, which trades once for a new session;
// expireSessions lets the access tokens expire), a wrong one the error "invalid_grant" with its
// description. The TV sign-in: tv_login_start hands out a code, approveTvLogin (the user's phone)
// approves it for an account, and tv_login_poll then answers with that account's session. The
// account's own tables (the sync_* RPCs) take the session's token: a push keeps its parameters
// (without their "p_" prefix, with updated_at) per user, profile and table, a pull answers the kept
// ones ({} when none), sync_get_overview counts
// each table's items per profile; without a valid token they answer 401. Point sync.api.url at
// baseUrl(). Its discovery document (/.well-known/sysalin) names it as a sync server of API version 1
// with email and TV sign-in and watch parties.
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

/**
 * Runs a JDK HTTP server on a random loopback port with three JSON handlers (RPC, auth and
 * realtime) and a discovery document. Each of the three handlers holds the lock on this object, as
 * do the test methods (addAccount, approveTvLogin, expireSessions, partyCount), so the maps are
 * read and written by one request at a time. session() ties a random access token and a random
 * refresh token to an account. The RPC and auth handlers look up the bearer token in tokens, and
 * use expiredTokens to tell an expired token from an unknown one.
 */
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
    private class Account(val id: String, val email: String, val password: String)
    private class TvLogin(val expiresAt: Long, var account: Account? = null)
    private val accounts = mutableMapOf<String, Account>()
    private val tokens = mutableMapOf<String, Account>()
    private val refreshTokens = mutableMapOf<String, Account>()
    private val expiredTokens = mutableSetOf<String>()
    private val tvLogins = mutableMapOf<String, TvLogin>()
    private val tables = mutableMapOf<String, JsonObject>()
    /** Each profile's library as change events (event_id, operation, item), by "account/profile". */
    private val libraryEvents = mutableMapOf<String, MutableList<JsonObject>>()
    private var libraryEventId = 0L
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/rest/v1/rpc/") { ex -> synchronized(this@SyncBackendServer) { handle(ex) } }
        createContext("/auth/v1/") { ex -> synchronized(this@SyncBackendServer) { handleAuth(ex) } }
        createContext("/realtime/v1/") { ex -> synchronized(this@SyncBackendServer) { handleRealtime(ex) } }
        createContext("/.well-known/sysalin") { ex ->
            send(ex, 200, buildJsonObject {
                put("version", 1)
                put("backendUrl", baseUrl())
                put("capabilities", buildJsonObject { put("emailPasswordAuth", true); put("tvLogin", true); put("watchParty", true) })
            }.toString())
        }
        start()
    }

    fun baseUrl(): String = "http://127.0.0.1:" + server.address.port

    /** Adds an account that can sign in; returns its user id. */
    fun addAccount(email: String, password: String): String = synchronized(this) {
        Account(UUID.randomUUID().toString(), email, password).also { accounts[email] = it }.id
    }

    /** Approves a TV sign-in code for the account, as the user's phone does; false for an unknown or expired code. */
    fun approveTvLogin(code: String, email: String): Boolean = synchronized(this) {
        val login = tvLogins[code]?.takeIf { it.expiresAt > System.currentTimeMillis() } ?: return false
        login.account = accounts.getValue(email)
        true
    }

    /** Lets every session's access token expire, as time does: calls with one are refused until the session is refreshed. */
    fun expireSessions() = synchronized(this) { expiredTokens += tokens.keys; tokens.clear() }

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
            "watch_party_update", "watch_party_heartbeat", "watch_party_leave", "watch_party_end", "watch_party_set_host_only",
            "watch_party_remove_member" -> {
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
                    member.id != party.hostMemberId && (name == "watch_party_end" || name == "watch_party_set_host_only" || name == "watch_party_remove_member") ->
                        error("not_host")
                    name == "watch_party_end" -> { parties -= party.id; ok() }
                    // The host removes another member: its next call finds it no longer a member.
                    name == "watch_party_remove_member" -> {
                        party.members.removeAll { it.id == text("p_member_id") && it.id != party.hostMemberId }
                        snapshot(party, member)
                    }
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
            "tv_login_start" -> {
                val code = (1..8).map { "ABCDEFGHJKLMNPQRSTUVWXYZ23456789".random() }.joinToString("")
                val login = TvLogin(System.currentTimeMillis() + 600_000).also { tvLogins[code] = it }
                buildJsonObject {
                    put("code", code)
                    put("verification_url", baseUrl() + "/tv-login?code=" + code)
                    put("expires_at", login.expiresAt)
                    put("poll_interval_seconds", 2)
                }
            }
            "tv_login_poll" -> {
                val login = tvLogins[text("p_code")]
                val account = login?.account
                when {
                    login == null || login.expiresAt <= System.currentTimeMillis() -> buildJsonObject { put("status", "expired") }
                    account == null -> buildJsonObject { put("status", "pending") }
                    else -> { tvLogins -= text("p_code")!!; session(account).let { buildJsonObject { put("status", "approved"); put("session", it) } } }
                }
            }
            else -> {
                val account = bearer(ex)
                if (ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ") in expiredTokens) {
                    send(ex, 401, """{"code":"PGRST301","message":"JWT expired"}""")
                    return
                }
                if (account == null || !name.startsWith("sync_")) {
                    send(ex, 401, """{"code":"401","message":"JWT required: no signed-in user for $name"}""")
                    return
                }
                val profile = text("p_profile_id") ?: "1"
                val table = name.removePrefix("sync_push_").removePrefix("sync_pull_").removePrefix("sync_seed_")
                val log = libraryEvents.getOrPut(account.id + "/" + profile) { mutableListOf() }
                fun logEvents(operation: String, items: JsonArray) = items.forEach { item ->
                    log += buildJsonObject { put("event_id", ++libraryEventId); put("operation", operation); put("item", item) }
                }
                when {
                    name == "sync_get_overview" -> overview(account)
                    name == "sync_upsert_library_items" -> { logEvents("upsert", params["p_items"] as JsonArray); ok() }
                    name == "sync_delete_library_items" -> {
                        logEvents("delete", JsonArray((params["p_keys"] as JsonArray).map { key ->
                            buildJsonObject { put("id", key.jsonObject["content_id"]!!); put("type", key.jsonObject["content_type"]!!); put("name", "") }
                        }))
                        ok()
                    }
                    // A profile's setup copied to another: its TV settings blob and, when asked, its provider credentials.
                    name == "sync_copy_profile_setup" -> {
                        val source = text("p_source_profile_id")!!
                        val target = text("p_target_profile_id")!!
                        fun copy(table: String) = tables[account.id + "/" + source + "/" + table]?.also {
                            tables[account.id + "/" + target + "/" + table] = JsonObject(it + ("profile_id" to JsonPrimitive(target.toInt())))
                        }
                        val tv = copy("profile_settings_blob")
                        val credentials = if (text("p_copy_provider_credentials") == "true") copy("provider_credentials") else null
                        JsonArray(listOf(buildJsonObject {
                            put("source_profile_id", source.toInt())
                            put("target_profile_id", target.toInt())
                            put("tv_status", if (tv != null) "copied" else "unchanged")
                            put("provider_credentials_status", when {
                                text("p_copy_provider_credentials") != "true" -> "unchanged"
                                credentials != null -> "copied"
                                else -> "source_missing"
                            })
                        }))
                    }
                    name == "sync_pull_library_delta" -> buildJsonObject {
                        val since = text("p_since_event_id")!!.toLong()
                        put("events", JsonArray(log.filter { it["event_id"]!!.jsonPrimitive.content.toLong() > since }.take(text("p_limit")!!.toInt())))
                    }
                    // A table's delta cursor: the time of its last push, 0 while the profile has none.
                    name.endsWith("_delta_cursor") -> JsonPrimitive(tables[account.id + "/" + profile + "/" + name.removePrefix("sync_get_").removeSuffix("_delta_cursor")]
                        ?.get("updated_at")?.jsonPrimitive?.content?.toLong() ?: 0L)
                    // A seed stores what it is given only where the profile holds none yet.
                    name.startsWith("sync_seed_") && tables[account.id + "/" + profile + "/" + table] != null -> ok()
                    name.startsWith("sync_push_") || name.startsWith("sync_seed_") -> {
                        tables[account.id + "/" + profile + "/" + table] = JsonObject((params - "p_device_id")
                            .mapKeys { it.key.removePrefix("p_") } + ("updated_at" to JsonPrimitive(System.currentTimeMillis().toString())))
                        ok()
                    }
                    else -> tables[account.id + "/" + profile + "/" + table] ?: JsonObject(emptyMap())
                }
            }
        }
        send(ex, 200, reply.toString())
    }

    private fun bearer(ex: HttpExchange): Account? =
        ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.let { tokens[it] }

    private fun session(account: Account) = buildJsonObject {
        val token = UUID.randomUUID().toString()
        tokens[token] = account
        put("access_token", token)
        put("refresh_token", UUID.randomUUID().toString().also { refreshTokens[it] = account })
        // The access token is a random UUID, not a JWT as Supabase Auth issues. The expires_in of
        // 3600 is a fixed figure that nothing here enforces. A token stops working only when
        // expireSessions moves it into expiredTokens or logout removes it from tokens.
        put("expires_in", 3600)
        put("user", buildJsonObject { put("id", account.id); put("email", account.email) })
    }

    /** Each table's item count per profile ("items" of its last push), with the profiles that hold any. */
    private fun overview(account: Account) = buildJsonObject {
        val mine = tables.filterKeys { it.startsWith(account.id + "/") }
            .map { (key, value) -> key.split('/').let { Triple(it[1], it[2], (value["items"] as? JsonArray)?.size ?: 0) } } +
            libraryEvents.filterKeys { it.startsWith(account.id + "/") }.map { (key, events) ->
                val titles = mutableSetOf<String>()
                events.forEach { e -> val id = e["item"]!!.jsonObject.let { "${it["type"]}/${it["id"]}" }; if (e["operation"]!!.jsonPrimitive.content == "delete") titles -= id else titles += id }
                Triple(key.substringAfter('/'), "library_items", titles.size)
            }.filter { it.third > 0 }
        for ((field, table) in listOf("addons" to "addons", "plugins" to "plugins", "libraryItems" to "library_items",
            "watchProgress" to "watch_progress", "watchedItems" to "watched_items")) {
            put(field, buildJsonObject { mine.filter { it.second == table }.forEach { put(it.first, it.third.toString()) } })
        }
        put("profiles", buildJsonObject { mine.map { it.first }.distinct().forEach { put(it, it) } })
    }

    private fun handleAuth(ex: HttpExchange) {
        val body = ex.requestBody.readBytes().decodeToString()
        when (ex.requestURI.path.substringAfterLast('/')) {
            "token" -> {
                val params = Json.parseToJsonElement(body).jsonObject
                // Supabase Auth chooses the grant by the grant_type query (password or
                // refresh_token). Here only a query exactly equal to grant_type=refresh_token
                // refreshes. Any other query, or none at all, is handled as an email and password
                // sign-in. A refresh token is removed when it is used, so it can be traded only
                // once.
                if (ex.requestURI.query == "grant_type=refresh_token") {
                    refreshTokens.remove(params["refresh_token"]?.jsonPrimitive?.content)?.let { send(ex, 200, session(it).toString()) }
                        ?: send(ex, 400, """{"error":"invalid_grant","error_description":"Invalid Refresh Token"}""")
                    return
                }
                val account = accounts[params["email"]?.jsonPrimitive?.content]
                if (account == null || account.password != params["password"]?.jsonPrimitive?.content) {
                    send(ex, 400, """{"error":"invalid_grant","error_description":"Invalid login credentials"}""")
                } else {
                    send(ex, 200, session(account).toString())
                }
            }
            "user" -> bearer(ex)?.let { send(ex, 200, buildJsonObject { put("id", it.id); put("email", it.email) }.toString()) }
                ?: if (ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ") in expiredTokens) {
                    send(ex, 401, """{"error":"bad_jwt","error_description":"JWT expired"}""")
                } else {
                    send(ex, 401, """{"error":"bad_jwt","error_description":"invalid JWT"}""")
                }
            "logout" -> {
                // Supabase Auth's logout revokes the session's refresh tokens and answers 204 with
                // no body. This handler only drops the access token from tokens and leaves its
                // refresh token usable. It answers 200 with {"ok":true}, even when no
                // Authorization header is sent.
                ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.let { tokens -= it }
                send(ex, 200, ok().toString())
            }
            else -> send(ex, 404, """{"error":"not_found"}""")
        }
    }

    /**
     * Supabase Realtime runs over a WebSocket. Here each call is a separate JSON POST that names
     * its topic. A join adds the key and returns the current seq, a broadcast stores the message
     * stamped with the next seq, and any other path returns the messages after the given seq
     * together with the members. One seq counter is shared by all topics.
     */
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
