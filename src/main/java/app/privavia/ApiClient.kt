package app.privavia

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

enum class HttpMethod { GET, POST, PUT, DELETE }

/**
 * The profile whose PrivaVia account a call acts for; [generation] counts that profile's sign-ins, so
 * an answer for an earlier sign-in is told apart.
 */
data class PrivaViaAuthScope(val id: Int, val generation: Int = 0)

class PrivaViaRequestException(val statusCode: Int, message: String) : Exception(message)

/** A PrivaVia answer that lacks what the call needs. */
class PrivaViaIncompleteResponseException : Exception("Incomplete PrivaVia response")

data class ApiResponse(val statusCode: Int, val body: String) {
    /** The "error" text of a JSON error body, else the status. */
    fun errorMessage(): String = Regex("\"error\"\\s*:\\s*\"([^\"]*)\"").find(body)?.groupValues?.get(1) ?: "HTTP $statusCode"
}

/** Calls the PrivaVia API as the account of a scope, with the token [tokenFor] gives it. */
class ApiClient(
    private val client: OkHttpClient,
    private val tokenFor: suspend (PrivaViaAuthScope) -> String?,
    private val baseUrl: String = PrivaViaRatingsClient.BASE_URL,
) {
    suspend fun get(path: String, query: Map<String, String> = emptyMap(), scope: PrivaViaAuthScope): ApiResponse =
        request(HttpMethod.GET, path, query, "", scope = scope)

    /** A status outside 2xx throws PrivaViaRequestException unless it is in [acceptedCodes]. */
    suspend fun request(method: HttpMethod, path: String, query: Map<String, String>, body: String, scope: PrivaViaAuthScope, acceptedCodes: Set<Int> = emptySet()): ApiResponse {
        val token = tokenFor(scope) ?: throw PrivaViaRequestException(401, "Not signed in to PrivaVia")
        val url = (baseUrl + path).toHttpUrl().newBuilder().apply { query.forEach { (k, v) -> addQueryParameter(k, v) } }.build()
        val request = Request.Builder().url(url).header("Authorization", "Bearer $token")
            .method(method.name, if (method == HttpMethod.GET) null else body.toRequestBody("application/json".toMediaType()))
            .build()
        return withContext(Dispatchers.IO) {
            client.newCall(request).execute().use { response ->
                val result = ApiResponse(response.code, response.body.string())
                if (!response.isSuccessful && response.code !in acceptedCodes) throw PrivaViaRequestException(response.code, result.errorMessage())
                result
            }
        }
    }
}
