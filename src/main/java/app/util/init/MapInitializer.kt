package app.util.init

/**
 * Default values that composition locals start from, picked by [kind]. Kind 28 is
 * app.ui5.ContentLocals' poster and landscape flags: off until a screen provides them.
 */
class MapInitializer(val kind: Int) : () -> Any? {
    override fun invoke(): Any? = false
}
