// Stand-in for a lambda of Ktor's HttpCache (the served HttpCacheKt facade's a, which it does not expose): a header
// of the cached request read by its name, from the content's own headers first, then from the two blocks.
// app.ui.LambdaDispatcher2 kind 17 copies it.
package io.ktor.client.plugins.cache

import io.ktor.http.content.OutgoingContent

object HttpCacheLambdas {
    @JvmStatic
    fun a(content: OutgoingContent, first: (Any?) -> Any?, second: (Any?) -> Any?, key: String): Any? =
        content.headers[key] ?: first(key) ?: second(key)
}
