// Stand-ins for Compose foundation's text field parts under copied names (app.ui.LambdaDispatcher2's last kind):
// the field's state (focus, its last layout and the holder of its coordinates) and the selection adjustment.
package textfield

class TextFieldState(private val focused: Boolean, private val layout: LayoutResult, @JvmField val layoutHolder: LayoutHolder?) {
    fun hasFocus(): Boolean = focused

    fun layoutResult(): LayoutResult = layout

    class LayoutResult(@JvmField val input: Input)

    class Input(@JvmField val text: String)

    class LayoutHolder(private val coordinates: Any?) {
        fun coordinates(): Any? = coordinates
    }
}

class SelectionAdjuster
