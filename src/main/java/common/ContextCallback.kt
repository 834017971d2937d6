package common

/**
 * What a media server's failure shows (kind 2, the server page's libraries refresh: ActionLambda kind 2): its message as a
 * toast, through the first commit's app.ui.ContextActionHandler (its last kind).
 */
typealias ContextCallback = app.ui.ContextActionHandler
