package app.media

/**
 * The default of a composition local that nothing has provided (kind 0, SharedHolder's): none.
 */
class LibraryUiState2(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = null
}
