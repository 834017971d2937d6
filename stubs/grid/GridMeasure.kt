// Stand-ins for Compose's lazy grid measuring under copied names: a line's items and spans
// (GridSpanLayout.lineInfo), the child constraints of a span (GridMeasureContext) and the measured
// item provider. Nothing is measured here: a line holds one item of span 1 and constraints are 0.
package grid

class GridLineInfo(val firstItemIndex: Int, val spans: List<ItemSpan>)

class GridSpanLayout(val slotsPerLine: Int = 1) {
    fun lineInfo(line: Int): GridLineInfo = GridLineInfo(line, listOf(h0.c_2(1L)))

    fun spanOf(itemIndex: Int): Int = 1
}

class GridMeasureContext(val spanLayout: GridSpanLayout) {
    fun childConstraints(startSpan: Int, span: Int): Long = 0L
}

class MeasuredItemProvider(val spacing: Int = 0) {
    fun getAndMeasure(index: Int, constraints: Long, lane: Int, span: Int, spacing: Int): Any = index
}
