/*
 * Runs an HTTP request with a blocking execute call and turns the response into an AuthResponse.
 * The body is read once into a string. That string goes to the optional request logger and to a
 * debug log line. It is then either returned with the status code or thrown inside an
 * AuthHttpException when the code is not successful.
 */
package app.auth

import android.os.SystemClock
import android.util.Log
import app.format.LogFormatter
import app.logging.LogRedactor
import app.logging.RequestLogger
import okhttp3.OkHttpClient
import okhttp3.Request

suspend fun sendRequest(
    client: OkHttpClient,
    request: Request,
    requestLogger: RequestLogger?,
    logEndpoint: String,
    method: String,
    url: String,
    requestId: Long,
    attempt: String,
    startedAtElapsed: Long
): AuthResponse {
    val call = client.newCall(request)
    // use closes the response, and with it the body, whether the block returns normally or throws.
    return call.execute().use { response ->
        val responseBody = response.body
        val contentType = responseBody?.contentType()?.toString()
        // A response body can be read only once, so the string is kept and reused for logging and
        // for the result; a null body becomes an empty string.
        val payload = responseBody?.string().orEmpty()
        requestLogger?.logResponse(
            endpoint = logEndpoint,
            method = method,
            url = url,
            code = response.code,
            isSuccessful = response.isSuccessful,
            responseHeaders = headersToMap(response.headers),
            responseBody = payload,
            contentType = contentType
        )
        // Elapsed time is measured from the caller's elapsedRealtime start, so it covers the whole
        // call including reading the body; the payload is redacted before it is formatted.
        Log.d(
            "AuthManager",
            "auth response #$requestId attempt=$attempt endpoint=$logEndpoint http=${response.code} success=${response.isSuccessful} bodyBytes=${payload.length} elapsedMs=${SystemClock.elapsedRealtime() - startedAtElapsed} body=${LogFormatter.format(LogRedactor.redact(payload) ?: "")}"
        )
        // Codes outside 200..299 throw only after both log calls, so failed responses are still
        // recorded.
        if (!response.isSuccessful) {
            throw AuthHttpException(logEndpoint, response.code, payload)
        }
        AuthResponse(response.code, payload)
    }
}
