// Stand-in: the content scope of a button (Compose's RowScope) under the name the collection
// editor's button contents use.
package app.design.buttons

typealias ButtonScope = androidx.compose.foundation.layout.RowScope
