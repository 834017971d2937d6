package app.ui.panel

/**
 * What app/home3/CatalogRowCallbacks kind 3 closes once its dismiss action has run and its check
 * (none: always) allows it.
 */
fun interface RowRenderer {
    fun close()
}
