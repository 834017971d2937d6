package app.ui.settings

import app.mediaserver.ServerFailure

/** The server sign-in dialog's state: whether a sign-in runs, and why the last one was refused. */
data class ServerDialogState(val connecting: Boolean = false, val error: ServerFailure? = null)

/** The dialog's state under the name that its buttons' content (app.player.ScreenContentLambda kind 3) reads it by. */
typealias ConnectState = ServerDialogState

/** The dialog's state under the name that the connect action (CapturedAction kind 2) writes it by. */
typealias ProviderConnectionState = ServerDialogState
