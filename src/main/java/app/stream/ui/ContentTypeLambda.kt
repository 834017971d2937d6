package app.stream.ui

/** The content-type lambda of a lazy list's items(...) under its other name (see [ItemKeyFactory]). */
typealias ContentTypeLambda = ItemKeyFactory
