package data.sync

/**
 * What the signed-in list service lets the library do with its lists (its LibraryProvider's capabilities): the
 * list-management dialog shows its edit and move buttons only when [canEditLists] (read as a field from Java).
 */
data class AddonCapabilities(@JvmField val canEditLists: Boolean) {
    /** The privacy a list may be given in the list editor (BoundFunction kind 9): any, where lists can be edited. */
    val privacyOptions get() = if (canEditLists) com.sysalin.tv.domain.model.LibraryListPrivacy.entries else emptyList()
}
