// Stand-in for Compose's LazyItemScope under a copied name (g0.c_2).
package app.lists

typealias ItemScope = g0.c_2
