// Stand-in for Compose's text selection HandleState under a shortened name: which handle a text
// field shows.
package app.closures

enum class CurveHint { None, Selection, Cursor }
