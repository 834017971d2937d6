package app.ui.textfield

import androidx.compose.foundation.layout.Box
import androidx.tv.material3.Text

/** A text field's decoration (kind 3): the field's [label] above it while it is empty, then the field itself. */
class LabeledFieldDecoration(private val text: String, private val label: String, private val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(innerTextField: Any?) {
        Box {
            if (text.isEmpty()) Text(label)
            (innerTextField as () -> Unit)()
        }
    }
}
