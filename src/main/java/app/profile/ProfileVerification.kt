package app.profile

/** A protected profile waiting for its PIN before it is switched to: the profile screen's unlock prompt. */
typealias ProfileVerification = app.profile.ui.SelectionUnlock
