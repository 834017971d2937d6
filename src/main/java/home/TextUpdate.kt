package home

/** A text field's change (app/ui/UiContentLambda kind 6, 17): the state takes the new text. */
class TextUpdate(private val kind: Int, private val state: h1.k1_2<Any?>) : (Any?) -> Unit {
    override fun invoke(text: Any?) {
        state.value = text
    }
}
