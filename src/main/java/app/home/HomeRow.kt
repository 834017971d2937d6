package app.home

/**
 * One entry of home's row list (the list renderer's rows: a catalog's divider, its "see all", a
 * collection's header). Its entries name it CatalogEntry and CollectionSection as well.
 */
sealed class HomeRow {
    /** The row's own key: its catalog's id, or its collection's id. */
    val id: String
        get() = when (this) {
            is SectionDivider -> catalogId
            is SeeAll -> catalogId
            is CollectionHeader -> collectionId
            is HeroRow -> "hero"
            is ContentRow -> catalogKey
            is CollectionFolderRow -> collectionId
        }
}

typealias CatalogEntry = HomeRow

typealias CollectionSection = HomeRow
