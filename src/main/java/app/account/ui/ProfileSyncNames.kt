package app.account.ui

/** The account screen's view model under the names that the sync's mixed classes cast it to. */
typealias ProfileSyncState = AccountViewModel
typealias ProfileSyncViewModel = AccountViewModel

/** The account screen's state under the name that the sync's mixed classes read it by. */
typealias ProfileSyncUiState = AccountUiState
