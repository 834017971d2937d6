/*
 * Backs a list of streams in two modes picked by kind: kind 0 renders the items with
 * SeparatedTextList, and any other kind returns the element at a given index.
 */
package app.ui

import com.sysalin.tv.domain.model.Stream
import app.state.ComposeRuntime
import app.state.Composer
import kotlin.jvm.functions.Function2

class StreamListLambda(private val items: List<Stream>, private val kind: Int, marker: Byte) : Function2<Any?, Any?, Any?> {

    // The Int argument is ignored; this form always renders the list.
    constructor(items: List<Stream>, changed: Int) : this(items, 0, 0)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                p2 as Int
                // p2 is only type-checked.
                @Suppress("UNCHECKED_CAST")
                SeparatedTextList(items as List<String>)
                return Unit
            }
            else -> {
                // Here p1 is the index, and a value outside 0 until items.size throws. p2 must be
                // a Stream, or its cast throws.
                val index = p1 as Int
                p2 as Stream
                return items[index]
            }
        }
    }
}
