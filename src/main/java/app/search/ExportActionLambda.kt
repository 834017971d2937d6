package app.search

import app.state.MutableState

/** A text field's value change (kinds 10 and 25: the settings' text field card, TextFieldCard): the new text goes into [state]. */
class ExportActionLambda(private val kind: Int, private val state: MutableState<String>) : (String) -> Unit {
    override fun invoke(text: String) {
        state.value = text
    }
}
