package sources

import com.sysalin.tv.domain.model.LibrarySourceMode

/** Which list service a library source is backed by. */
object LibrarySourceMapper {
    /**
     * The tracking service's key of a source whose titles show one list at a time (its lists are the library's tabs); null for
     * the device library. Simkl's status lists have no tabs (no titles for them), so its whole library shows, as PrivaVia's.
     */
    @JvmStatic
    fun toTrackingKey(source: LibrarySourceMode): String? = when (source) {
        LibrarySourceMode.TRAKT -> "trakt"
        LibrarySourceMode.LOCAL, LibrarySourceMode.SIMKL, LibrarySourceMode.PRIVAVIA -> null
    }

    /** The list service (its key in TrackingProviderRegistry) that a source's lists come from; none for the device library. */
    @JvmStatic
    fun providerFor(source: LibrarySourceMode): String? = when (source) {
        LibrarySourceMode.PRIVAVIA -> "privavia"
        LibrarySourceMode.SIMKL -> "simkl"
        else -> toTrackingKey(source)
    }

    /** [source] while the list service behind it is connected ([isConnected], by its key), else the device library. */
    @JvmStatic
    fun resolve(source: LibrarySourceMode, isConnected: (String) -> Boolean): LibrarySourceMode =
        providerFor(source)?.let { if (isConnected(it)) source else LibrarySourceMode.LOCAL } ?: source
}
