package app.library.ui

import java.util.ArrayList

/**
 * Cloud library settings: whether the library is enabled and its connection keys.
 */
internal data class CloudLibrarySettingsSnapshot(
    val enabled: Boolean,
    val connectionKeys: ArrayList<String>,
)
