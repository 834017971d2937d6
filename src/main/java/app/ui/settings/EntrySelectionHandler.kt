package app.ui.settings

/** What the supporters screen does when an entry of one of its lists is picked (ActionLambda kinds 11 to 13). */
interface EntrySelectionHandler {
    fun onAddonSelected()
    fun onCatalogSelected()
    fun onLibrarySelected()
}
