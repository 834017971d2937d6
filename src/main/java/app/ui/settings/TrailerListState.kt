package app.ui.settings

/**
 * A settings list's state as its rows read it: the keys of the rows selected, the trailers listed,
 * whether syncing is on and whether the default layout is used.
 */
class TrailerListState(
    @JvmField val selectedKeys: Set<Any?> = emptySet(),
    @JvmField val trailers: List<Any?> = emptyList(),
    @JvmField val syncEnabled: Boolean = false,
    @JvmField val useDefaultLayout: Boolean = true,
)

/** Turns syncing on or off. */
data class SyncAction(@JvmField val enabled: Boolean) : SettingsEvent()

/** Uses the default layout or not. */
data class HomeDefaults(@JvmField val enabled: Boolean) : SettingsEvent()
