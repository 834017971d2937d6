// Stand-in for Compose's TextFieldSelectionManager under the shortened name the app's copied text
// code uses: the field's value and its change handler, its visual transformation, the handle it
// shows and the clipboard it copies to.
package app.ui.text

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import app.clipboard.Clipboard
import app.closures.CurveHint

class Notifier(
    var value: TextFieldValue = TextFieldValue(),
    var onValueChange: (TextFieldValue) -> Unit = {},
) {
    var transformation: VisualTransformation = VisualTransformation.None
    var clipboard: Clipboard? = null
    var handleState: CurveHint = CurveHint.None
        private set

    fun currentValue(): TextFieldValue = value

    fun setHandleState(state: CurveHint) {
        handleState = state
    }

    companion object {
        fun createValue(text: String, selection: TextRange): TextFieldValue = TextFieldValue(text, selection)
    }
}
