package app.sync

/** The key that a member's presence on a channel goes by (app.alignment.CallbackDispatcher kind 26). */
class PresenceIdentity(val key: String)
