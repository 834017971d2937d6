package app.ui

/** Where the detail screen's focus goes next (MultiActionLambda: the comments, the overlay or the panel). */
fun interface FocusController {
    fun moveTo(target: Any)
}
