package blocks

/** The addon confirmation's buttons' semantics (app/ui/UiContentLambda kind 15, 24 and 25): each is a button. */
class SemanticsBlock(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {
        semantics.SemanticsHelpers.configure(scope as semantics.SemanticsScope?, 0)
    }
}
