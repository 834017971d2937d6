package app.ui

/**
 * LazyScreenLambda kind 7's rows of the server kinds that can be added: app.ui.ActionBar kind 3 through its second
 * constructor (the kinds, the connected servers, the servers' view model as their setup, the first row's modifier, the
 * chosen kind's state).
 */
typealias RepositoryItemLambda = ActionBar
