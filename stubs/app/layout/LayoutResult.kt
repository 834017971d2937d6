// Stand-in for Compose's LayoutCoordinates under the copied name that compiled callers read its size
// by (app.layout.LayoutResult, size packed as width and height). Nothing is laid out, so none is made.
package app.layout

interface LayoutResult {
    val size: Long
}
