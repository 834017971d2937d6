package app.home

/** The outcome of an action that a screen keeps in a state: whether it succeeded (StateReader kind 4 reads it). */
class ActionResult(@JvmField val success: Boolean)
