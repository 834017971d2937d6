package app.media

/** The default of a composition local that no screen has provided (providers.SharedClientHolder's shared client): none. */
@Suppress("UNUSED_PARAMETER")
class DefaultFactory(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = null
}
