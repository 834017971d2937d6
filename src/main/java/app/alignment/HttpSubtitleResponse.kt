package app.alignment

/** A fetched subtitle: status, final URL, the decoded body and the headers (lower-case names). */
data class HttpSubtitleResponse(
    val code: Int,
    val message: String,
    val url: String,
    val body: String,
    val headers: Map<String, String>,
)
