package app.player

/**
 * The lazy lists' index lambdas under the names their callers import from here: the key (with a
 * key function) or the content type (without one) of the item at an index.
 */
typealias ItemKeyFunction = app.stream.ui.ItemKeyFactory

typealias ListItemKeyFunction = app.stream.ui.ItemKeyFactory

typealias ListItemContentType = app.stream.ui.ItemKeyFactory
