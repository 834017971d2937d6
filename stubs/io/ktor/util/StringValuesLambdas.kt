// Stand-in for private lambdas of Ktor's string values (appending one name's values that a predicate keeps, which
// app.library.ui.DispatchingLambda branch 1 copies; appending one name's values to a builder, and handing one name's
// values to a body, which app.home.SwitchingFunction2 kinds 13 and 14 copy).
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

    /** Appends [values] of [name] to [builder]. */
    @JvmStatic
    fun b(builder: StringValuesBuilderImpl, name: String, values: List<String>): Any {
        builder.appendAll(name, values)
        return Unit
    }
}

/** Hands [name] and its [values] to [body]. */
fun b(body: Function2<String, List<String>, Unit>, name: String, values: List<String>): Any = body(name, values)
