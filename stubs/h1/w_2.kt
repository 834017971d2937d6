// Stand-ins for Compose's CompositionLocal classes and ProvidedValue under obfuscated names: see
// androidx.compose.runtime.CompositionLocal.
package h1

open class w_2(defaultFactory: () -> Any?) : androidx.compose.runtime.ProvidableCompositionLocal<Any?>(defaultFactory)

open class f3_2(defaultFactory: () -> Any?) : w_2(defaultFactory)

open class e2_2(local: androidx.compose.runtime.CompositionLocal<Any?>, value: Any?) :
    androidx.compose.runtime.ProvidedValue<Any?>(local, value)
