package com.sysalin.tv.core.server

import fi.iki.elonen.NanoHTTPD
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.Json
import java.lang.reflect.Modifier
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * The device's local configuration server, shown as a QR code: a phone on the same network reads
 * the current addon setup (GET /api/state), proposes a new one (POST /api/change), and polls
 * GET /api/change/{id} until the TV accepts or refuses it. Proposals go to [onChangeProposed]
 * and change nothing by themselves. While it edits collections, the phone looks sources up through
 * [lookups] (TMDB metadata and search, Trakt metadata and search, in that order).
 */
class AddonConfigServer(
    port: Int,
    private val currentState: () -> String,
    private val onChangeProposed: (PendingAddonChange) -> Unit,
    private val lookups: List<(Any?) -> Any?>,
) : NanoHTTPD(port) {

    private val statuses = ConcurrentHashMap<String, String>()

    /** Records the TV's decision, which the phone reads at GET /api/change/{id}. */
    fun resolveChange(id: String, accepted: Boolean) {
        statuses[id] = if (accepted) "accepted" else "refused"
    }

    override fun serve(session: IHTTPSession): Response {
        val uri = session.uri.trimEnd('/')
        return when {
            session.method == Method.GET && uri.isEmpty() ->
                newFixedLengthResponse(Response.Status.OK, "text/html", PAGE)
            session.method == Method.GET && uri == "/api/state" -> json(Response.Status.OK, currentState())
            session.method == Method.POST && uri == "/api/change" -> {
                val files = HashMap<String, String>()
                session.parseBody(files)
                val change = runCatching { app.ui5.ComposeLambda(26)(files["postData"].orEmpty()) as PendingAddonChange }.getOrNull()
                    ?: return json(Response.Status.BAD_REQUEST, """{"error":"invalid change"}""")
                statuses[change.id] = "pending"
                onChangeProposed(change)
                json(Response.Status.OK, """{"id":"${change.id}","status":"pending"}""")
            }
            session.method == Method.GET && (uri.startsWith("/api/tmdb/") || uri.startsWith("/api/trakt/")) -> {
                val p = session.parms
                val request: Any = when (uri) {
                    "/api/tmdb/metadata" -> TmdbSourceMetadataRequest(p["type"].orEmpty(), p["id"]?.toIntOrNull() ?: 0)
                    "/api/tmdb/search" -> TmdbSourceSearchRequest(p["type"].orEmpty(), p["query"].orEmpty())
                    "/api/trakt/metadata" -> TraktSourceMetadataRequest(p["input"].orEmpty())
                    "/api/trakt/search" -> TraktSourceSearchRequest(p["query"].orEmpty())
                    else -> return json(Response.Status.NOT_FOUND, """{"error":"not found"}""")
                }
                val index = listOf(TmdbSourceMetadataRequest::class, TmdbSourceSearchRequest::class, TraktSourceMetadataRequest::class, TraktSourceSearchRequest::class).indexOf(request::class)
                json(Response.Status.OK, toJson(lookups[index](request)).toString())
            }
            session.method == Method.GET && uri.startsWith("/api/change/") -> {
                val status = statuses[uri.removePrefix("/api/change/")]
                    ?: return json(Response.Status.NOT_FOUND, """{"error":"unknown change"}""")
                json(Response.Status.OK, """{"status":"$status"}""")
            }
            else -> json(Response.Status.NOT_FOUND, """{"error":"not found"}""")
        }
    }

    /** A lookup's answer: its fields by name (a data class's properties), lists as arrays. */
    private fun toJson(value: Any?): JsonElement = when (value) {
        null -> JsonNull
        is List<*> -> JsonArray(value.map(::toJson))
        is String -> JsonPrimitive(value)
        is Number -> JsonPrimitive(value)
        else -> JsonObject(value::class.java.declaredFields.filter { !Modifier.isStatic(it.modifiers) }
            .associate { field -> field.isAccessible = true; field.name to toJson(field.get(value)) })
    }

    private fun json(status: Response.Status, body: String) =
        newFixedLengthResponse(status, "application/json", body)

    companion object {
        private val PORTS = 8090..8099

        /** Starts on the first free port of a small range; null when every one is taken. */
        fun startOnAvailablePort(
            currentState: () -> String,
            onChangeProposed: (PendingAddonChange) -> Unit,
            lookups: List<(Any?) -> Any?>,
        ): AddonConfigServer? = PhoneConfigServer.startOn(PORTS) { AddonConfigServer(it, currentState, onChangeProposed, lookups) }

        /** A lookup's answer as the phone reads it: lists and maps as JSON arrays and objects, numbers and booleans as themselves, null as null, anything else as its text. */
        fun convert(value: Any?): JsonElement = when (value) {
            null -> JsonNull
            is JsonElement -> value
            is Map<*, *> -> JsonObject(value.entries.associate { it.key.toString() to convert(it.value) })
            is Iterable<*> -> JsonArray(value.map { convert(it) })
            is Number -> JsonPrimitive(value)
            is Boolean -> JsonPrimitive(value)
            else -> JsonPrimitive(value.toString())
        }

        /** Reads a proposal sent by the phone; it gets a fresh id. */
        fun parse(body: String): PendingAddonChange {
            val obj = Json.parseToJsonElement(body).jsonObject
            fun strings(key: String) = (obj[key] as? JsonArray)?.map { it.jsonPrimitive.content }.orEmpty()
            val collections = obj["collections"]
            return PendingAddonChange(
                id = UUID.randomUUID().toString(),
                proposedUrls = strings("urls"),
                proposedCatalogOrderKeys = strings("catalogOrderKeys"),
                proposedDisabledCatalogKeys = strings("disabledCatalogKeys"),
                proposedCollectionsJson = if (collections == null || collections is JsonNull) null else collections.toString(),
                proposedDisabledCollectionKeys = strings("disabledCollectionKeys"),
                proposedFollowAddonsOrder = (obj["followAddonsOrder"] as? JsonPrimitive)?.booleanOrNull,
            )
        }

        private const val PAGE = """<!doctype html><html><head><meta name="viewport" content="width=device-width">
<title>Addons</title></head><body><h3>Addons</h3><p>One addon URL a line:</p>
<textarea id="urls" rows="10" cols="50"></textarea><br><button onclick="send()">Send to TV</button><p id="status"></p>
<script>
fetch('/api/state').then(r=>r.json()).then(s=>{document.getElementById('urls').value=(s.urls||[]).join('\n')});
function send(){const urls=document.getElementById('urls').value.split('\n').map(u=>u.trim()).filter(u=>u);
fetch('/api/change',{method:'POST',body:JSON.stringify({urls:urls})}).then(r=>r.json()).then(c=>poll(c.id));}
function poll(id){fetch('/api/change/'+id).then(r=>r.json()).then(s=>{document.getElementById('status').textContent=s.status;
if(s.status==='pending')setTimeout(()=>poll(id),1000);});}
</script></body></html>"""
    }
}
