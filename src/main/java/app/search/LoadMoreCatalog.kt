/*
 * Value type naming a catalog by catalog id, addon id and type; equality, hashing and the text
 * form all use exactly these three fields, so equal instances collapse together as set members or
 * map keys.
 */
package app.search

data class LoadMoreCatalog(val catalogId: String, val addonId: String, val type: String) : app.search.CatalogSource {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadMoreCatalog) return false
        return catalogId == other.catalogId &&
            addonId == other.addonId &&
            type == other.type
    }

    override fun hashCode(): Int {
        // Fields are folded in declaration order, so swapping two field values generally changes
        // the hash.
        var result = catalogId.hashCode()
        result = 31 * result + addonId.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }
    override fun toString(): String {
        return "LoadMoreCatalog(" +
            "catalogId=" + catalogId + ", " +
            "addonId=" + addonId + ", " +
            "type=" + type + ")";
    }
}
