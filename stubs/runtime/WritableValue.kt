// Stand-in for Compose's MutableState under a copied name (runtime.WritableValue).
package runtime

typealias WritableValue<T> = androidx.compose.runtime.MutableState<T>
