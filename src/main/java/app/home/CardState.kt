package app.home

/** Card keys of home's plugin catalogs. */
object CardState {
    /** A provider's name folded for keys: trimmed and lower-cased, so "Provider " and "provider" meet. */
    @JvmStatic
    fun normalizeKey(name: String): String = name.trim().lowercase()
}
