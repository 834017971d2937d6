package sources

import com.sysalin.tv.domain.model.LibrarySourceMode

/** Which list service a library source is backed by. */
object LibrarySourceMapper {
    /** The tracking service's key of a tracking-backed source; null for the device library. */
    @JvmStatic
    fun toTrackingKey(source: LibrarySourceMode): String? = when (source) {
        LibrarySourceMode.TRAKT -> "trakt"
        LibrarySourceMode.SIMKL -> "simkl"
        LibrarySourceMode.LOCAL, LibrarySourceMode.PRIVAVIA -> null
    }

    /** The list service (its key in TrackingProviderRegistry) that a source's lists come from; none for the device library. */
    @JvmStatic
    fun providerFor(source: LibrarySourceMode): String? = when (source) {
        LibrarySourceMode.PRIVAVIA -> "privavia"
        else -> toTrackingKey(source)
    }

    /** [source] while the list service behind it is connected ([isConnected], by its key), else the device library. */
    @JvmStatic
    fun resolve(source: LibrarySourceMode, isConnected: (String) -> Boolean): LibrarySourceMode =
        providerFor(source)?.let { if (isConnected(it)) source else LibrarySourceMode.LOCAL } ?: source
}
