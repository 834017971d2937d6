package d9

/**
 * An entry of a library list (app/library/ui/LibraryGridContent's list items) under its shortened
 * name: app.ui.ComposeLambdaDispatch kind 12 only casts to it, to give each a whole line.
 */
typealias c_2 = app.lists.ListEntry
