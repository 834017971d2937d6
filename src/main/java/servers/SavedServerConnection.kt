package servers

/** A saved server connection as app.ui.LambdaDispatcher2 kind 25 compares two: by id. */
class SavedServerConnection(val id: String)
