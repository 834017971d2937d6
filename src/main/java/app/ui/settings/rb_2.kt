package app.ui.settings

/** An image's onError under its shortened name (kind 23: a card's logo failed, so [state] becomes true and the card stops trying it). */
class rb_2(private val kind: Int, private val state: h1.k1_2<*>) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(error: Any?) {
        (state as h1.k1_2<Any?>).value = true
    }
}
