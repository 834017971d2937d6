/*
 * Holds the identity of a focused catalog item together with the details used to look up its
 * trailer, and compares by value: equals matches all seven fields and hashCode combines the same
 * seven, so keys built from equal data act as equal in maps and sets.
 */
package app.home

import app.home2.HomeSupportKt

class CatalogFocusKey(
    val focusKey: String,
    val itemId: String,
    val itemType: String,
    val addonBaseUrl: String,
    val trailerTitle: String,
    val trailerReleaseInfo: String?,
    val trailerApiType: String
) : HomeSupportKt() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogFocusKey) return false

        return focusKey == other.focusKey &&
            itemId == other.itemId &&
            itemType == other.itemType &&
            addonBaseUrl == other.addonBaseUrl &&
            trailerTitle == other.trailerTitle &&
            trailerReleaseInfo == other.trailerReleaseInfo &&
            trailerApiType == other.trailerApiType
    }

    override fun hashCode(): Int {
        var hash = focusKey.hashCode()
        hash = 31 * hash + itemId.hashCode()
        hash = 31 * hash + itemType.hashCode()
        hash = 31 * hash + addonBaseUrl.hashCode()
        hash = 31 * hash + trailerTitle.hashCode()
        // A null release info adds 0, which keeps the hash consistent with equals when both sides
        // are null.
        hash = 31 * hash + (trailerReleaseInfo?.hashCode() ?: 0)
        hash = 31 * hash + trailerApiType.hashCode()
        return hash
    }

    override fun toString(): String {
        // The text begins with Catalog, not the class name.
        return "Catalog(focusKey=$focusKey, itemId=$itemId, itemType=$itemType, addonBaseUrl=$addonBaseUrl, trailerTitle=$trailerTitle, trailerReleaseInfo=$trailerReleaseInfo, trailerApiType=$trailerApiType)"
    }
}
