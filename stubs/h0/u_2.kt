// Stand-in for Compose's LazyGridItemSpanScope under its shortened name: the span of a whole line (b,
// maxLineSpan). The grid stand-in lays no cells out (see h0.kt), so a line is one cell.
package h0

interface u_2 {
    companion object {
        const val b: Int = 1
    }
}
