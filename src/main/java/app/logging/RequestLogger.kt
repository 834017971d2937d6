package app.logging

/** The auth requests' log: one line per response, its body redacted, the newest last. */
class RequestLogger {
    val entries = mutableListOf<String>()

    /** One event of a request's life (a QR sign-in's code cleared: CollectorLambda kind 16), with what it carries. */
    fun logEvent(outcome: String, event: String, endpoint: String?, code: Int?, detail: String?) {
        entries += listOfNotNull(event, outcome, endpoint, code?.toString(), detail).joinToString(" ")
    }

    /** A request's event that ended in [error] (app.coroutines.SuspendTask2 kind 1), logged with the error's message. */
    fun report(outcome: String, event: String, endpoint: String?, code: Int?, error: Throwable) = logEvent(outcome, event, endpoint, code, error.message)

    fun logResponse(
        endpoint: String, method: String, url: String, code: Int, isSuccessful: Boolean,
        responseHeaders: Map<String, List<String>>, responseBody: String, contentType: String?,
    ) {
        entries += "$method $url ($endpoint) -> $code${if (isSuccessful) "" else " failed"} $contentType ${LogRedactor.redact(responseBody)}"
    }
}
