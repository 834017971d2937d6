package app.stream.ui

import androidx.compose.ui.focus.FocusState

/** A stream card's focus callback: when the card gains focus, its stream key becomes the focused key. */
class Participant(
    private val streamKeys: List<String>,
    private val index: Int,
    private val onFocused: Function1<*, *>,
    private val lastFocused: h1.k1_2<Any?>,
    private val focusedKey: h1.k1_2<Any?>,
) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        if (state.isFocused) focusedKey.value = streamKeys[index]
    }
}
