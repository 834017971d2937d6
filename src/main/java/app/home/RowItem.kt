package app.home

/** An entry of a catalog row list: a loaded catalog or a PlaceholderCatalog whose items have not come yet. */
abstract class RowItem : AppCase()
