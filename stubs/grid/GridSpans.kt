// Stand-in for Compose's lazy grid spans under copied names: GridItemSpan (ItemSpan, the same as
// h0.c_2) and the span scope's line width (SpanScope.lineSpan). Nothing lays a grid out here, so a
// line is one cell wide.
package grid

typealias ItemSpan = h0.c_2

object SpanScope {
    const val lineSpan = 1
}
