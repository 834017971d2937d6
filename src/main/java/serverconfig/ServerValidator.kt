/*
 * Validates a user-named sync server. validate runs check on Dispatchers.IO. check normalises the
 * address, fetches the discovery document and then applies each rule in turn, throwing
 * ServerValidationException with the first rule that fails. Success yields the backend URL, the
 * discovery URL and the capabilities.
 */
package serverconfig

import app.discovery.DiscoveryCapabilitiesSerializer
import com.sysalin.tv.domain.model.ServerCapabilities
import com.sysalin.tv.domain.model.ServerConfiguration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Checks a sync server that the user names: its discovery document (at /.well-known/sysalin under
 * the address given) must answer directly (no redirect), be small JSON of this API's version, name
 * the backend's URL, offer a way to sign in, and not be the official server.
 */
class ServerValidator(client: OkHttpClient, private val officialBackendUrl: () -> String) {
    /**
     * With redirects switched off, a 3xx comes back as the response itself, so isRedirect can
     * refuse it.
     */
    private val client = client.newBuilder().followRedirects(false).followSslRedirects(false).build()

    /**
     * Every exception, a network error as well as a ServerValidationException, becomes a failed
     * Result.
     */
    suspend fun validate(raw: String): Result<ServerConfiguration> = withContext(Dispatchers.IO) { runCatching { check(raw) } }

    private fun check(raw: String): ServerConfiguration {
        // An address pasted with the discovery path, such as "host/.well-known/sysalin/", loses
        // its trailing slash and then the path, leaving "host".
        val text = raw.trim().trimEnd('/').removeSuffix(DISCOVERY_PATH)
        if (text.isBlank()) fail(ServerErrorKind.Blank)
        // An address without a scheme gets https; one that still does not parse is reported as
        // Blank.
        val base = (if ("://" in text) text else "https://$text").toHttpUrlOrNull() ?: fail(ServerErrorKind.Blank)
        val discoveryUrl = base.toString().trimEnd('/') + DISCOVERY_PATH
        val bytes = client.newCall(Request.Builder().url(discoveryUrl).build()).execute().use { response ->
            if (response.isRedirect) fail(ServerErrorKind.ForbiddenRedirect)
            if (!response.isSuccessful) throw ServerValidationException(ServerErrorKind.Http, response.code)
            // At most one byte over the limit is read. A 65_537-byte result proves the document is
            // too large without reading the whole body.
            response.body!!.byteStream().readNBytes(MAX_DOCUMENT_BYTES + 1)
        }
        if (bytes.size > MAX_DOCUMENT_BYTES) fail(ServerErrorKind.OversizedResponse)
        val document = runCatching { Json.parseToJsonElement(bytes.decodeToString()).jsonObject }.getOrNull()
            ?: fail(ServerErrorKind.InvalidJson)
        // A missing or non-integer version is refused the same way as a wrong one.
        if (document["version"]?.jsonPrimitive?.intOrNull != API_VERSION) fail(ServerErrorKind.UnsupportedApi)
        val backendUrl = document["backendUrl"]?.jsonPrimitive?.contentOrNull?.toHttpUrlOrNull()?.toString()?.trimEnd('/')
            ?: fail(ServerErrorKind.Incomplete)
        // Missing capabilities are decoded from an empty object.
        val capabilities = Json.decodeFromJsonElement(DiscoveryCapabilitiesSerializer, document["capabilities"] ?: JsonObject(emptyMap()))
        if (!capabilities.emailPasswordAuth && !capabilities.tvLogin) fail(ServerErrorKind.MissingCredentials)
        // Both URLs are compared with their trailing slashes removed.
        if (backendUrl == officialBackendUrl().trimEnd('/')) fail(ServerErrorKind.OfficialConfiguration)
        return ServerConfiguration(backendUrl, discoveryUrl,
            ServerCapabilities(capabilities.emailPasswordAuth, capabilities.tvLogin, capabilities.watchParty))
    }

    private fun fail(kind: ServerErrorKind): Nothing = throw ServerValidationException(kind)

    companion object {
        const val DISCOVERY_PATH = "/.well-known/sysalin"
        const val API_VERSION = 1
        const val MAX_DOCUMENT_BYTES = 64 * 1024
    }
}
