package util

/** The boxing of a stored Int as compiled code calls it (app.ui.ProxyCollector kind 14). */
object Conversions {
    fun normalize(value: Int): Int = value
}
