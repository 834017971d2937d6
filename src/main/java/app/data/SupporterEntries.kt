package app.data

// The supporters screen's lists: addon makers, catalog makers and library contributors, each picked by its id,
// with the avatar or logo, handle, detail line and supporting-since date (epoch milliseconds) that their rows show.

data class AddonEntry(val id: String, val name: String, val avatarUrl: String? = null, val detail: String? = null, val since: Long? = null)

data class CatalogEntry(val id: String, val name: String, val logoUrl: String? = null)

data class LibraryEntry2(val id: String, val name: String, val avatarUrl: String? = null, val handle: String? = null)
