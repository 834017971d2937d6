// Stand-in for the supabase client's Postgrest plugin (io.github.jan.supabase.postgrest): the
// members the app calls. rpc posts its parameters to the backend's /rest/v1/rpc/{name} and hands
// back the reply's body; the backend is the one at baseUrl (a replacement on 127.0.0.1 in runs).
// With a signed-in Auth, each call carries its session's access token.
package io.github.jan.supabase.postgrest

import io.github.jan.supabase.auth.Auth
import io.github.jan.supabase.exceptions.RestException
import io.github.jan.supabase.postgrest.result.PostgrestResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class Postgrest(private val client: OkHttpClient, val baseUrl: String, private val auth: Auth? = null) {
    /** Decodes the replies' bodies. */
    val serializer = io.github.jan.supabase.SupabaseSerializer()

    suspend fun rpc(function: String, parameters: JsonObject = JsonObject(emptyMap())): PostgrestResult =
        withContext(Dispatchers.IO) {
            val request = Request.Builder()
                .url(baseUrl.trimEnd('/') + "/rest/v1/rpc/" + function)
                .post(parameters.toString().toRequestBody("application/json".toMediaType()))
                .apply { auth?.currentAccessTokenOrNull()?.let { header("Authorization", "Bearer $it") } }
                .build()
            client.newCall(request).execute().use { response ->
                val body = response.body?.string().orEmpty()
                if (!response.isSuccessful) throw RestException(response.code, body, null)
                PostgrestResult(body, this@Postgrest)
            }
        }
}
