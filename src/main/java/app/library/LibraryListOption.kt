package app.library

/** A library list's option as its menu offers it (CallbackInvoker 10 hands it to the pick). */
data class LibraryListOption(val key: String, val label: String)
