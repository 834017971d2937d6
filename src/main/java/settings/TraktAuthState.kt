package settings

/** The Trakt sign-in's state, as the settings' half of the package names it. */
typealias TraktAuthState = app.ui.settings.ConnectionStatus
