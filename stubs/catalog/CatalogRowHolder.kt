// Stand-in for Compose's LazyListState and its visible items' info under the app's copied names:
// the same objects as g0.e0_2 and g0.i_2.
package catalog

typealias CatalogRowHolder = g0.e0_2
typealias PageItem = g0.i_2
