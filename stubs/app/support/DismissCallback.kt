// Stand-in: a callback with no arguments (the search field's key handler calls it as a key moves
// focus on), under the name its callers use.
package app.support

typealias DismissCallback = () -> Unit
