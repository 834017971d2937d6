package app.library.model

/** The profile and source that a library action was asked for (LibrarySyncLambda.sourceAction): the list session. */
typealias LibrarySourceRequest = session.LibrarySession
