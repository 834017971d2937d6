package app.catalog

/** Home's rows as their focus restore reads them (app.ui.ClosureDispatcher kind 4). */
class ItemGroup(val items: List<app.home.HomeCatalogRow>)
