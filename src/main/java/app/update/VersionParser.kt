package app.update

/** A semantic version: numeric core, then an optional pre-release tag after '-'. */
class Version(private val core: List<Int>, private val preRelease: String?) : Comparable<Version> {
    fun preRelease(): String? = preRelease

    /** A release ranks above its pre-releases; pre-release parts compare numerically where both are numbers. */
    override fun compareTo(other: Version): Int {
        for (i in 0 until maxOf(core.size, other.core.size)) {
            val c = core.getOrElse(i) { 0 }.compareTo(other.core.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        if (preRelease == other.preRelease) return 0
        if (preRelease == null) return 1
        if (other.preRelease == null) return -1
        val a = preRelease.split('.')
        val b = other.preRelease.split('.')
        for (i in 0 until minOf(a.size, b.size)) {
            val x = a[i].toIntOrNull()
            val y = b[i].toIntOrNull()
            val c = if (x != null && y != null) x.compareTo(y) else a[i].compareTo(b[i])
            if (c != 0) return c
        }
        return a.size.compareTo(b.size)
    }
}

object VersionParser {
    /** Parses "1.2.3" or "v1.2.3-beta.4"; null when the core is not dot-separated numbers. */
    fun parse(text: String): Version? {
        val body = text.trim().removePrefix("v")
        val core = body.substringBefore('-').split('.').map { it.toIntOrNull() ?: return null }
        val preRelease = if ('-' in body) body.substringAfter('-') else null
        return Version(core, preRelease)
    }
}
