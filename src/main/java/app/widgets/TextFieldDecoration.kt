package app.widgets

import app.state.MutableState

/**
 * The decoration box of the settings' text field card (kinds 8 and 11, TextFieldCard) around the
 * inner field; a reading of its name: it shows the inner field as it is.
 */
class TextFieldDecoration(private val kind: Int, private val state: MutableState<String>) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(innerTextField: Any?, composer: Any?, changed: Any?) {
        @Suppress("UNCHECKED_CAST")
        (innerTextField as () -> Unit)()
    }
}
