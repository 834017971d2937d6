package app.home

/** A button's click that runs [action] (kind 14: the Save button under a settings field, ComposeSectionRenderer case 1). */
class PlayerRetryAction(private val action: () -> Unit, private val kind: Int) : () -> Unit {
    override fun invoke() = action()
}
