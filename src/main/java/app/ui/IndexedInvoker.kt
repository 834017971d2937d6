package app.ui

/** The per-index lambda of a lazy list's items(list, key) under the name that its Kotlin callers use. */
typealias IndexedInvoker = AuthorizationScope
