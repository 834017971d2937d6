package data.sync

/**
 * What the signed-in list service lets the library do with its lists: the list-management dialog
 * shows its edit and move buttons only when [canEditLists] (read as a field from Java).
 */
data class AddonCapabilities(@JvmField val canEditLists: Boolean) {
    /** The privacy a list may be given in the list editor (BoundFunction kind 9): any, where lists can be edited. */
    val privacyOptions get() = if (canEditLists) com.sysalin.tv.domain.model.LibraryListPrivacy.entries else emptyList()

    companion object {
        /**
         * A signed-in list service saves its lists' name, description and privacy (LibraryRepository.saveList), so they
         * can be edited whether or not it reorders them (that is supportsListReordering's); none lets nothing.
         */
        fun of(provider: TrackingProvider?): AddonCapabilities = AddonCapabilities(provider != null)
    }
}
