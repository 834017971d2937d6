package com.sysalin.tv.core.server

import fi.iki.elonen.NanoHTTPD
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * The plugins screen's local configuration server, as [AddonConfigServer] is the addon manager's:
 * a phone reads the plugin repositories (GET /api/state), proposes a new list (POST /api/change),
 * and polls GET /api/change/{id} until the TV accepts or refuses it.
 */
class RepositoryConfigServer(
    port: Int,
    private val currentState: () -> String,
    private val onChangeProposed: (PendingRepoChange) -> Unit,
) : NanoHTTPD(port) {

    /** The repository URLs a phone proposes; the TV reviews them before anything changes. */
    data class PendingRepoChange(val id: String, val proposedUrls: List<String>)

    private val statuses = ConcurrentHashMap<String, String>()

    fun resolveChange(id: String, accepted: Boolean) {
        statuses[id] = if (accepted) "accepted" else "refused"
    }

    override fun serve(session: IHTTPSession): Response {
        val uri = session.uri.trimEnd('/')
        return when {
            session.method == Method.GET && uri == "/api/state" -> json(Response.Status.OK, currentState())
            session.method == Method.POST && uri == "/api/change" -> {
                val files = HashMap<String, String>()
                session.parseBody(files)
                val urls = runCatching {
                    (Json.parseToJsonElement(files["postData"].orEmpty()).jsonObject["urls"] as JsonArray).map { it.jsonPrimitive.content }
                }.getOrNull() ?: return json(Response.Status.BAD_REQUEST, """{"error":"invalid change"}""")
                val change = PendingRepoChange(UUID.randomUUID().toString(), urls)
                statuses[change.id] = "pending"
                onChangeProposed(change)
                json(Response.Status.OK, """{"id":"${change.id}","status":"pending"}""")
            }
            session.method == Method.GET && uri.startsWith("/api/change/") -> {
                val status = statuses[uri.removePrefix("/api/change/")]
                    ?: return json(Response.Status.NOT_FOUND, """{"error":"unknown change"}""")
                json(Response.Status.OK, """{"status":"$status"}""")
            }
            else -> json(Response.Status.NOT_FOUND, """{"error":"not found"}""")
        }
    }

    private fun json(status: Response.Status, body: String) = newFixedLengthResponse(status, "application/json", body)

    companion object {
        /** Starts on the first free port after the addon server's range; null when every one is taken. */
        fun startOnAvailablePort(currentState: () -> String, onChangeProposed: (PendingRepoChange) -> Unit): RepositoryConfigServer? =
            PhoneConfigServer.startOn(8100..8109) { RepositoryConfigServer(it, currentState, onChangeProposed) }
    }
}
