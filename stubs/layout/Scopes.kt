// Stand-in for the content scopes of TV Material's Button (a row) and Card (a column) under the
// app's copied names in package layout.
package layout

typealias ButtonScope = androidx.compose.foundation.layout.RowScope
typealias ButtonContentScope = androidx.compose.foundation.layout.RowScope
typealias CardScope = androidx.compose.foundation.layout.ColumnScope
