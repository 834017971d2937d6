package app.collections

/** A card's focus change where nothing follows focus (kind 7: the loading placeholder poster of a catalog grid). */
class EditorLambdas(private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(focusState: Any?) = Unit
}
