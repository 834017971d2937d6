// Stand-in for a mixed obfuscated helper: the material icons that callers take from it (k verified,
// l edit, n move down, o party; g and i are caches of icons built by their callers) and x, whether
// an addon id names a media server's addon ("server." ids, as app.mediaserver.ServerCatalog gives them)
// and y, whether a catalog key does;
// B, a runtime text in minutes (the stream screen's details, app.stream.ui.MetaDetailLoader).
package io.sentry.config

open class a_2 {
    companion object {
        /** a cached icon (voice search) */
        @JvmStatic var g: k2.e_2? = null

        /** a cached icon (power) */
        @JvmStatic var i: k2.e_2? = null

        @JvmStatic fun k() = k2.e_2("Filled.CheckCircle")

        @JvmStatic fun l() = k2.e_2("Filled.Edit")

        @JvmStatic fun n() = k2.e_2("Filled.ArrowDownward")

        @JvmStatic fun o() = k2.e_2("Filled.Groups")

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

        /** whether a catalog key (addon id first) names a media server's catalog: the device's own, kept when a layout syncs in */
        @JvmStatic fun y(catalogKey: String?) = x(catalogKey)
    }
}
