package app.ui

/** The first commit's name for app.ui.StateResetLambda (mode 12: leaving the profile's PIN prompt clears the awaited profile and its error). */
typealias EditorStateAction = StateResetLambda
