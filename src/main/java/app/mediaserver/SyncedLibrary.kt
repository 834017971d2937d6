package app.mediaserver

import kotlinx.serialization.Serializable

/**
 * A library folder on a media server. [name] is the folder's display name, [kind] the kind of
 * library it is, and [selected] whether the folder is selected.
 */
@Serializable
data class SyncedLibrary(
    val id: String,
    val name: String,
    val kind: String,
    val selected: Boolean,
)
