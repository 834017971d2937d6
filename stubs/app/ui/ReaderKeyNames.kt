// Stand-in for Compose's and TV Material's names as app.ui's ReaderKeyHandler copies them: the key event (KeyEventWrapper),
// the key helpers (KeyEventInfo: an event's type, 2 for a press, and a key code's key; KeyFilter: key equality and the
// keys it checks) and the drawer's state and value (ConnectivityMonitor, ChannelState). See p2 and y5.
package app.ui

typealias KeyEventWrapper = p2.b_2

typealias ConnectivityMonitor = y5.g0_2

typealias ChannelState = ui.compose.ChannelState

object KeyEventInfo {
    fun typeOf(event: android.view.KeyEvent): Int = p2.d_2.c(event)

    fun keyOf(keyCode: Int): Long = p2.d_2.a(keyCode)
}

/** The keys that close the drawer, the one pointing away from it: right, or left in a right-to-left layout (imageViewKey). */
object KeyFilter {
    fun matches(key: Long, other: Long): Boolean = p2.a_2.a(key, other)

    @JvmField val defaultKey: Long = p2.a_2.g
    @JvmField val imageViewKey: Long = p2.a_2.f
}
