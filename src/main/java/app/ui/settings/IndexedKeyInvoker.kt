package app.ui.settings

/** A lazy list's item key from its index (app.ui.LazyColumnContent), the same as app.ui.IndexedInvoker. */
typealias IndexedKeyInvoker = app.ui.IndexedInvoker
