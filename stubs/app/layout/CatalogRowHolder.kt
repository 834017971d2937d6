// Stand-in for Compose's LazyGridState under the name that a catalog screen's paging (HomeCoroutine.collectCatalogRow)
// gives it: the catalog grid's state, whose layout tells the last item laid out and the grid's item count (see h0/h0.kt).
package app.layout

typealias CatalogRowHolder = h0.z_2
