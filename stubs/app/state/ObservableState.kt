// Stand-in for Compose's State under a copied name (h1.e3_2).
package app.state

typealias ObservableState = h1.e3_2<*>
