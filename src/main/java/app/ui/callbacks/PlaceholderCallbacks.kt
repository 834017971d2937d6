package app.ui.callbacks

/** A card's click where there is nothing to open yet (kind 8: the loading placeholder poster). */
class ClickCallbacks(private val kind: Int) : Function0<Unit> {
    override fun invoke() = Unit
}

/** A card's focus change where nothing follows focus (kind 5: the loading placeholder poster). */
class FocusCallbacks(private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(focusState: Any?) = Unit
}
