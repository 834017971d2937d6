package app.ui.settings

/** A media-server connection's edit form: the server kind's client, the name and the address. */
data class EditState(val provider: Any, val name: String, val url: String)
