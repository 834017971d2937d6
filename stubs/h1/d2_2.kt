// Stand-in for Compose's ProvidedValue under another shortened name (h1.e2_2 is the same concept): the value that
// app.design.tokens.ProvideScopedContent provides.
package h1

open class d2_2(local: androidx.compose.runtime.CompositionLocal<Any?>, value: Any?) : e2_2(local, value)
