package app.player

import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.Response

/** A subtitle fetched by the player's data source (SwitchingFunction2 kind 8): its URL and the headers its addon asks for. */
class SubtitleRoute(val url: String, val headers: Map<String, String>)

/**
 * The request for a subtitle at [url]: the stream's headers go along when the subtitle is on the stream's host
 * ([streamUrl]), then the route's own headers.
 */
fun buildRoutedRequest(url: HttpUrl, streamUrl: HttpUrl?, streamHeaders: Map<String, String>, routeHeaders: Map<String, String>): Request {
    val builder = Request.Builder().url(url)
    if (streamUrl?.host == url.host) streamHeaders.forEach { (name, value) -> builder.header(name, value) }
    routeHeaders.forEach { (name, value) -> builder.header(name, value) }
    return builder.build()
}

/** Runs [request] on the player's shared client. */
fun executeRequest(request: Request): Response = HttpClientHolder.client.newCall(request).execute()
