// Stand-in for Compose's boxed IntSize under the app's copied name (see androidx.compose.ui.unit.IntSize).
package app.unit

typealias SizeValue = androidx.compose.ui.unit.IntSize
