// Stand-in: Compose's scrollable list state and its mutate priority under the names that
// SuspendWork 10 uses; see stubs/g0 (the lazy list state) and androidx.compose.foundation.
package scrolling

typealias ScrollController = g0.e0_2
typealias ScrollPriority = androidx.compose.foundation.MutatePriority
