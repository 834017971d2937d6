package app.home

/** A keyed choice's click (app.ui.ContentLambda's last kind; its only kind is 2): [key] becomes the selected key and the list's target is cleared. */
class ItemSelectLambda(private val key: String, private val selectedKeyState: h1.k1_2<*>, private val targetState: h1.k1_2<*>, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (selectedKeyState as h1.k1_2<Any?>).value = key
        (targetState as h1.k1_2<Any?>).value = null
    }
}
