package app.ui

/** The PrivaVia lists' rows that app.player.ScreenContentLambda kind 2 hands its list: LambdaDispatcher2 kind 24. */
typealias LibraryListsContentLambda = LambdaDispatcher2
