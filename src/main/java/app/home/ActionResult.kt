package app.home

/**
 * The outcome of an action that a screen keeps in a state: whether it succeeded (StateReader kind 4), the value it
 * gave and whether that value is hidden (app.ui.ToggleAction kinds 7 and 8 read them).
 */
class ActionResult(@JvmField val success: Boolean, @JvmField val value: Any? = null, @JvmField val isHidden: Boolean = false)
