package layout

/** The synced catalog layout's state (PrefsSyncAction writes it into the layout store): whether the custom layout is on. */
data class CatalogLayoutState(val enabled: Boolean = true)
