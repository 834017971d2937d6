// Stand-in for Material's Card and CardDefaults.cardColors under copied names: the colours are the
// container colour; the card composes its content in a Column scope (see material3.Card).
package app.panel

object PanelDefaults {
    @JvmStatic
    fun colors(containerColor: Long, composer: androidx.compose.runtime.Composer?, changed: Int): Any = containerColor
}
