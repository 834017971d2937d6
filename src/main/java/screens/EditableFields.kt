/*
 * Draws a BasicTextField that keeps its own text and passes each edit and the keyboard's done
 * action to the given callbacks.
 */
@file:JvmName("EditableFieldsKt")

package screens

import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.currentComposer
import app.ui.settings.restartGroup
import app.ui.ComposeContentLambda

/** A text field (ComposeContentLambda kind 3): each edit goes to [onChange], the keyboard's done to [onDone]. */
fun EditableField(selected: Boolean, onClick: Function0<*>, focusRequester: c2.a0_2?, onChange: Function1<*, *>, onDone: Function0<*>,
                  modifier: x1.q_2, composer: h1.o_2, changed: Int) =
    (currentComposer as app.state.Composer).restartGroup(ComposeContentLambda(selected, onClick, focusRequester, onChange, onDone, modifier, changed)) {
    // The text starts empty and lasts across recompositions, so the field shows only what was
    // typed after it entered composition.
    val text = remember { mutableStateOf("") }
    // Each edit updates the local text first, so the field shows it, and then hands the new string
    // to onChange.
    @Suppress("UNCHECKED_CAST")
    BasicTextField(text.value, { text.value = it; (onChange as (Any?) -> Any?)(it) }, modifier,
        keyboardActions = KeyboardActions(onDone = { onDone() }))
}
