package screen

/** A screen's view state: app.ui.settings.ActionLambda kind 20 collapses an expanded one before it dismisses. */
sealed interface ViewState

/** The expanded view state. */
object ExpandedViewState : ViewState
