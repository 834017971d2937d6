// Stand-in for a private lambda of Ktor's string values (appending one name's values that a predicate keeps),
// which app.library.ui.DispatchingLambda branch 1 copies.
package io.ktor.util

object StringValuesLambdas {
    /** Appends [values] of [name] that [predicate] keeps to [builder]; with none kept, only when [keepEmpty]. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun a(keepEmpty: Boolean, builder: StringValuesBuilder, predicate: Function2<*, *, *>, name: String, values: List<*>): Any {
        val kept = (values as List<String>).filter { (predicate as (String, String) -> Boolean)(name, it) }
        if (keepEmpty || kept.isNotEmpty()) builder.appendAll(name, kept)
        return Unit
    }
}
