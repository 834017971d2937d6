// Stand-in for Compose's TextRange: a text field's selection, from start to end (collapsed when
// both are the same, the cursor).
package androidx.compose.ui.text

data class TextRange(val start: Int, val end: Int) {
    val collapsed: Boolean get() = start == end
    val min: Int get() = minOf(start, end)
    val max: Int get() = maxOf(start, end)
}
