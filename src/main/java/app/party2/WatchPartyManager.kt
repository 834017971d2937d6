package app.party2

import app.auth.AuthManager
import app.sync.ClientIdentity

/**
 * The watch party: one for the app. It creates and joins parties through the backend's
 * watch_party_* RPCs, under this installation's device id.
 */
class WatchPartyManager(val authManager: AuthManager, val clientIdentity: ClientIdentity)
