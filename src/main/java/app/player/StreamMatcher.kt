/*
 * Finds the stream a requested URL was redirected to. It compares normalized stream URLs, with
 * embedded headers stripped, against the resolved URL, optionally only within one addon. A match
 * is either direct or found after grafting the request's query string onto the candidate. It
 * returns null when there was no redirect or no stream matches.
 */
package app.player

import com.sysalin.tv.domain.model.Stream
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

// Canonical form of the URL, or the input itself when it does not parse.
private fun normalizeUrl(url: String): String = url.toHttpUrlOrNull()?.toString() ?: url

internal fun findMatchingStream(
    targetAddonName: String?,
    requestedUrl: String,
    resolvedUrl: String,
    streams: List<Stream>,
): Stream? {
    val normalizedOriginal = normalizeUrl(requestedUrl)
    val normalizedResolved = normalizeUrl(resolvedUrl)

    // Without a redirect there is no other stream to match.
    if (normalizedResolved == normalizedOriginal) return null

    // This is taken from the raw requested URL. It is empty when the URL has no '?'.
    val originalQuery = requestedUrl.substringAfter('?', "")

    for (stream in streams) {
        if (targetAddonName != null && stream.addonName != targetAddonName) continue
        val streamUrl = stream.streamUrl ?: continue
        val candidate = PlayerMediaSource.extractEmbeddedHeaders(streamUrl, emptyMap()).url
        val normalizedCandidate = normalizeUrl(candidate)

        // A candidate equal to the requested URL is the stream that was already requested, not its
        // redirect target.
        if (normalizedCandidate == normalizedOriginal) continue

        if (normalizedCandidate == normalizedResolved) return stream

        if (originalQuery.isNotEmpty()) {
            val normalizedWithQuery = normalizeUrl(
                candidate.substringBefore('?') + "?" + originalQuery
            )
            if (normalizedWithQuery == normalizedResolved) return stream
        }
    }

    return null
}
