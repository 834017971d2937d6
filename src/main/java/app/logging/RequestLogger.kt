package app.logging

/** The auth requests' log: one line per response, its body redacted, the newest last. */
class RequestLogger {
    val entries = mutableListOf<String>()

    fun logResponse(
        endpoint: String, method: String, url: String, code: Int, isSuccessful: Boolean,
        responseHeaders: Map<String, List<String>>, responseBody: String, contentType: String?,
    ) {
        entries += "$method $url ($endpoint) -> $code${if (isSuccessful) "" else " failed"} $contentType ${LogRedactor.redact(responseBody)}"
    }
}
