// Stand-in for Compose's Rect under the copied name that app.ui.PassThroughCallback uses: the one rect of
// the stand-in (d2.c_2).
package app.geometry

typealias Rect2 = d2.c_2
