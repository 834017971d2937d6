// Stand-in for Compose's Density under a copied name (u3.c_2).
package units

typealias ScreenMetrics = u3.c_2
