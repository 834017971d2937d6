package app.home

// One cell of the grid layout (HomeUiState.gridItems) under the names that the grid's source form (HomeGridContent)
// uses: the entries of home's row list, which its compiled parts call CatalogEntry, SectionDivider, SeeAll ...
typealias HomeGridItem = HomeRow
typealias HeroGridItem = HeroRow
typealias DividerGridItem = SectionDivider
typealias ContentGridItem = ContentRow
typealias SeeAllGridItem = SeeAll
typealias CollectionHeaderGridItem = CollectionHeader
typealias CollectionFolderGridItem = CollectionFolderRow
