package ui

/** A screen's action handler (FunctionRefDispatcher 23 runs it). */
fun interface ScreenController {
    fun handleAction()
}
