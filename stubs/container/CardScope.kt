// Stand-in for TV Material Card's content scope (a column) under the app's copied name in package container.
package container

typealias CardScope = layout.CardScope
