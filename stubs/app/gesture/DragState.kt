// Stand-in for a Compose foundation gesture node under the name that app.markup.LazyProvider (kind 2) uses: the size
// it was last given (app.geometry.Offset2, unset until measured) and the mapper that turns a size into its result.
package app.gesture

class DragState(val sizeState: androidx.compose.runtime.State<Any?>, val mapper: Mapper) {
    fun interface Mapper {
        fun map(size: Long): Any?
    }
}
