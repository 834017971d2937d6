package app.sort

/** A list entry's press-and-hold (MenuKeyHandler) is the remote's: app.input.MediaKeyDispatcher. */
typealias ListEditor = app.input.MediaKeyDispatcher
