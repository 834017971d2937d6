// Stand-in for Compose's MutableState under its obfuscated name: see androidx.compose.runtime.State.
package h1

interface k1_2<T> : e3_2<T>, androidx.compose.runtime.MutableState<T>
