package app.pager

/** A catalog row's pager, whose list state gives the index that ActionRunner kind 4 looks up. */
class CatalogRowHolder(@JvmField val state: CatalogRowPagerState)

class CatalogRowPagerState(@JvmField val listState: app.list.LazyListState)
