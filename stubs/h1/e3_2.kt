// Stand-in for Compose's State under its obfuscated name: see androidx.compose.runtime.State.
package h1

interface e3_2<T> : androidx.compose.runtime.State<T>
