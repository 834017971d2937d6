// Stand-in for Compose's State under a copied name (runtime.ReadableValue).
package runtime

typealias ReadableValue<T> = androidx.compose.runtime.State<T>
