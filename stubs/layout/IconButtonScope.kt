// Stand-in for the scope of TV Material's IconButton content (a BoxScope) under its copied name.
package layout

typealias IconButtonScope = androidx.compose.foundation.layout.BoxScope
