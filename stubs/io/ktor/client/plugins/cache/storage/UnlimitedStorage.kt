// Stand-in for Ktor's in-memory HTTP cache storage under the name the served jar keeps internal, for
// its shortened lookup lambda a (app.ui.PreviewFilter kind 6): a cached response matches when each of
// the request's vary keys holds the same value in it. Nothing in the app installs Ktor's HttpCache.
package io.ktor.client.plugins.cache.storage

class UnlimitedStorage {
    companion object {
        @JvmStatic
        fun a(varyKeys: Map<*, *>, data: CachedResponseData): Boolean =
            varyKeys.all { (key, value) -> data.varyKeys[key] == value }
    }
}
