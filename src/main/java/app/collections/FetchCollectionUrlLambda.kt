/*
 * Fetches collection text from a URL over HTTP, then either stores the body as import text and
 * parses it or records an error message in the form state; every state write clears the loading
 * flag.
 */
package app.collections

import com.manitux.nuviotv.R
import app.collections.CollectionFileState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.passedTwo
import okhttp3.OkHttpClient
import okhttp3.Request

class FetchCollectionUrlLambda(
    private val url: String,
    private val owner: CollectionFormData,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val context = owner.context
        val state = owner.state
        try {
            // A new client is built on each call, with a custom DNS resolver and the socket
            // factory from passedTwo.
            val okHttp = OkHttpClient.Builder()
                .dns(CollectionFileState(25))
                .socketFactory(passedTwo.socketFactory)
                .build()
            val req = Request.Builder().url(url).build()
            // The blocking execute call runs on the IO dispatcher; connection failures throw and
            // reach the catch block.
            val response = withContext(Dispatchers.IO) {
                okHttp.newCall(req).execute()
            }
            // A non-2xx response puts its status code, for example 404, into the error message and
            // is closed without reading the body.
            if (!response.isSuccessful) {
                while (true) {
                    val value = state.value
                    val updated = value.copy(
                        importError = context.getString(R.string.collections_import_failed_fetch_http, response.code),
                        isLoading = false,
                    )
                    if (state.compareAndSet(value, updated)) break
                }
                response.close()
                return
            }
            // A missing body becomes the empty string, which is still stored and parsed.
            val body = response.body?.string() ?: ""
            while (true) {
                val value = state.value
                if (state.compareAndSet(value, value.copy(importText = body, isLoading = false))) break
            }
            owner.parseImport(body)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            while (true) {
                val value = state.value
                val message = e.message ?: context.getString(R.string.error_unknown)
                val updated = value.copy(
                    importError = context.getString(R.string.collections_import_failed_fetch_url, message),
                    isLoading = false,
                )
                if (state.compareAndSet(value, updated)) break
            }
        }
    }
}
