package app.ui.settings

import connections.ConnectionProvider

/** The media-server edit form: the connection it edits and the name and address typed so far. */
data class EditState(val provider: ConnectionProvider, val name: String, val url: String)
