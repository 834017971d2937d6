package app.collections

/** A catalog screen's focus position: the index of the row that holds focus (ItemLookupTask). */
class CatalogUiState(@JvmField val index: Int)
