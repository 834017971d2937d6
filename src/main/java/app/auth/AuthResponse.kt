package app.auth

import okhttp3.Headers

/** An auth endpoint's answer: its HTTP code and body. */
data class AuthResponse(val code: Int, val body: String)

/** An auth endpoint that answered with a failure code. */
class AuthHttpException(val endpoint: String, val code: Int, val body: String) : Exception("$endpoint failed with HTTP $code")

/** The headers by name, each with all its values. */
fun headersToMap(headers: Headers): Map<String, List<String>> = headers.toMultimap()
