package app.ui5

/** The default of DefaultLocals' second composition local: none until a screen provides one. */
class AuthSyncCoordinator(val kind: Int) : () -> Any? {
    override fun invoke(): Any? = null
}
