package app.ui

/** The open comment's arrows let go: no comment changes (the direction state goes back to 0). */
object ResetDirectionEvent : ComposableActions()
