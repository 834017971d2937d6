// Stand-in for a mixed obfuscated helper: the material icons that callers take from it (k verified,
// l edit, n move down, o party: the first commit's getGroupsIcon; g and i are caches of icons built by their callers) and x, whether
// an addon id names a media server's addon ("server." ids, as app.mediaserver.ServerCatalog gives them)
// and y, whether a catalog key does;
// B, a runtime text in minutes (the stream screen's details, app.stream.ui.MetaDetailLoader).
package io.sentry.config

import kotlinx.io.readString

open class a_2 {
    // As the URL parser that app.config.url.UrlConfigParser extends: i parses a URL, j splits it
    // (its port-free form) into scheme, host and path, m and u expand it, v expands it with a base.
    @Throws(app.exceptions.UrlSyntaxException::class)
    open fun i(url: String): app.config.url.UrlParts = j(url, url)

    @Throws(app.exceptions.UrlSyntaxException::class)
    open fun j(url: String, canonical: String): app.config.url.UrlParts {
        val uri = try {
            java.net.URI(canonical)
        } catch (e: java.net.URISyntaxException) {
            throw app.exceptions.UrlSyntaxException(e.message ?: url)
        }
        return app.config.url.UrlParts(uri.scheme, uri.host, uri.rawPath)
    }

    @Throws(app.exceptions.UrlSyntaxException::class)
    open fun m(url: String): String = u(url)

    open fun u(url: String): String = url

    open fun v(url: String, base: String): String = u(url)

    companion object {
        /** kotlinx-serialization's lexer factory for a source reader (ErrorClassifier.decodeFromSource): its whole text. */
        @JvmStatic fun a(json: Any?, reader: io.sentry.internal.debugmeta.c_2, buffer: CharArray) =
            ce.StreamLexer((reader.source as kotlinx.io.Source).readString())

        /** a cached icon (voice search) */
        @JvmStatic var g: k2.e_2? = null

        /** a cached icon (power) */
        @JvmStatic var i: k2.e_2? = null

        @JvmStatic fun k() = k2.e_2("Filled.CheckCircle")

        @JvmStatic fun l() = k2.e_2("Filled.Edit")

        @JvmStatic fun n() = k2.e_2("Filled.ArrowDownward")

        @JvmStatic fun o() = app.privavia.getGroupsIcon()

        /** whether an addon id names a media server's addon */
        /** A runtime as an addon writes it ("47 min", "1h 30m", "90") in minutes; null when it names none. */
        @JvmStatic fun B(runtime: String?): Int? {
            val text = runtime?.lowercase() ?: return null
            val hours = Regex("(\\d+)\\s*h").find(text)?.groupValues?.get(1)?.toInt()
            val minutes = Regex("(\\d+)\\s*m").find(text)?.groupValues?.get(1)?.toInt()
            if (hours == null && minutes == null) return Regex("\\d+").find(text)?.value?.toInt()
            return (hours ?: 0) * 60 + (minutes ?: 0)
        }

        @JvmStatic fun x(addonId: String?) = addonId != null && addonId.startsWith("server.")

        /** x for the addon that MetaFetchFlow names: whether it is a media server's. */
        @JvmStatic fun w(addon: String?) = x(addon)

        /** whether a catalog key (addon id first) names a media server's catalog: the device's own, kept when a layout syncs in */
        @JvmStatic fun y(catalogKey: String?) = x(catalogKey)
    }
}
