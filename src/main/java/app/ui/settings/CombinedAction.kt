package app.ui.settings

/** Two actions run as one, first then second (kind 1: a dialog's confirm, then its dismissal): the first commit's RunBothLambda. */
typealias CombinedAction = RunBothLambda
