package app.ui

import androidx.compose.ui.text.TextLayoutResult

/** A text's onTextLayout (kind 4: VerticalAutoScrollText): the laid-out text's height in pixels goes into [state]. */
class i9_2(val kind: Int, val state: h1.r1_2) : (TextLayoutResult) -> Unit {
    override fun invoke(result: TextLayoutResult) {
        state.i(result.size.height)
    }
}
