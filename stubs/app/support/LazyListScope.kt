// Stand-in for Compose's LazyListScope under the app's copied name (app.support): the list scope
// g0.h_2 (androidx.compose.foundation.lazy.LazyListScope).
package app.support

typealias LazyListScope = g0.h_2
