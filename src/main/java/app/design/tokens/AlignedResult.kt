package app.design.tokens

/**
 * A text field's keyboard action, as app/home3/CatalogRowCallbacks kind 2 runs it before the
 * software keyboard hides: [onImeAction] does what the field's IME action (search, done) asks.
 */
fun interface AlignedResult {
    fun onImeAction()
}
