/*
 * Fetches url with a synchronous GET on host.client and returns the body text, or null when the
 * status is not 2xx, while use closes the response.
 */
package app.data

import okhttp3.Request

internal class HttpBodyFetcher(
    private val url: String,
    private val host: TmdbServiceImpl,
) {
    suspend fun fetch(): String? {
        val request = Request.Builder().url(url).get().build()
        host.client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) return null
            return response.body?.string()
        }
    }
}
