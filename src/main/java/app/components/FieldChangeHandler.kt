package app.components

import app.state.k1_2

/** A text field's change (kinds 10 and 11, the sign-in form's email and password): the field's state takes the text. */
class FieldChangeHandler(private val kind: Int, private val state: k1_2<String>) : (String) -> Unit {
    override fun invoke(text: String) {
        state.value = text
    }
}
