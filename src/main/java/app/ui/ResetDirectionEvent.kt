package app.ui

/** The open comment's dismiss (ToggleAction3's last case): the comment overlay closes, the direction state back at 0. */
object ResetDirectionEvent : ComposableActions()
