package app.home

// Home's grid entries under the names that app.ui.ComposeLambdaDispatch's span lambdas use: the grid's
// (entry, key) pairs are HomeGridLayout's, so an entry is a HomeGridItem; a collection's header, a
// catalog's divider and the hero are the ones that take a whole line (a see-all card takes one cell:
// GridBoxContent leaves a cell of a section's budget for it).
typealias HomeGridEntry = HomeGridItem
typealias HeaderGridEntry = CollectionHeaderGridItem
typealias DividerGridEntry = DividerGridItem
typealias FooterGridEntry = HeroGridItem

/** A row of home's row list as its key lambda reads it: a hero carousel row (LazyColumnContent hands the same list on to CatalogGridComposer). */
typealias HomeRowState = HeroCarouselRow

// The grid's entries under the names GridBoxContent cuts the sections by: a collection's header and a catalog's
// divider open a section, its cards and its see-all card follow (CatalogEntry is HomeRow).
typealias SectionHeaderEntry = CollectionHeaderGridItem
typealias RowHeaderEntry = DividerGridItem
typealias ShowMoreEntry = SeeAllGridItem
typealias CardEntry = ContentGridItem
