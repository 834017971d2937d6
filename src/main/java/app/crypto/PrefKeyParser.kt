package app.crypto

import com.sysalin.tv.data.local.LibraryStore

/** Reads a stored library entry back from its key; a blank key is no entry. */
object PrefKeyParser {
    @JvmStatic
    fun fromKey(key: String): LibraryStore? = key.takeIf { it.isNotBlank() }?.let(::LibraryStore)
}
