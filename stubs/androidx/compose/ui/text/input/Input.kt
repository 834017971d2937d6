// Stand-in for Compose's text input options: IME actions, keyboard types and visual
// transformations (a password shows as dots).
package androidx.compose.ui.text.input

@JvmInline
value class ImeAction(val value: Int) {
    companion object {
        val Default = ImeAction(1)
        val None = ImeAction(0)
        val Done = ImeAction(7)
        val Next = ImeAction(6)
    }
}

@JvmInline
value class KeyboardType(val value: Int) {
    companion object {
        val Text = KeyboardType(1)
        val NumberPassword = KeyboardType(8)
        val Email = KeyboardType(6)
        val Password = KeyboardType(7)
    }
}

fun interface VisualTransformation {
    fun filter(text: String): String

    companion object {
        val None = VisualTransformation { it }
    }
}

class PasswordVisualTransformation(val mask: Char = '\u2022') : VisualTransformation {
    override fun filter(text: String) = mask.toString().repeat(text.length)
}
