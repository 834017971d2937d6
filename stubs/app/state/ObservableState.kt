// Stand-in for Compose's State under a copied name.
package app.state

typealias ObservableState = androidx.compose.runtime.State<*>
