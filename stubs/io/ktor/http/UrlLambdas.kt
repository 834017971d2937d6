// Stand-in for a lambda of Ktor's Url (its path segments, which the served class keeps private) that
// app.ui.LambdaDispatcher3 kind 14 copies: the raw segments less the empty ones that leading and trailing slashes leave.
package io.ktor.http

object UrlLambdas {
    @JvmStatic
    fun b(segments: List<*>, url: Url): List<String> {
        val raw = segments.map { it.toString() }
        if (raw.isEmpty()) return raw
        val start = if (raw.first().isEmpty() && raw.size > 1) 1 else 0
        val end = if (raw.last().isEmpty()) raw.lastIndex else raw.size
        return raw.subList(start, maxOf(start, end))
    }
}
