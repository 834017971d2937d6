package app.data

// The supporters screen's lists: addon makers, catalog makers and library contributors, each picked by its id.

data class AddonEntry(val id: String, val name: String)

data class CatalogEntry(val id: String, val name: String)

data class LibraryEntry2(val id: String, val name: String)
