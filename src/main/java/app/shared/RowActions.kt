package app.shared


/** A row's poster click under the name that its row (catalogRowItem) gives it. */
typealias RowOptions = app.ui.RowStyle

/** A row's "see all" (kind 16): the row handed to its controller (the first commit's ActionRunner kind 16). */
typealias SeeAllAction = app.ui.ActionRunner

/** A row's card took focus (kind 9): the row's entry's key and the card's index handed to the tracker (the first commit's DispatchLambda kind 9). */
typealias FocusCallback = app.ui.DispatchLambda
