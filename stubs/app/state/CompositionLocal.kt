// Stand-ins for Compose's CompositionLocal classes under copied names: see
// androidx.compose.runtime.CompositionLocal.
package app.state

open class ProvidableLocal(defaultFactory: () -> Any?) : h1.f3_2(defaultFactory)

open class CompositionLocal(defaultFactory: () -> Any?) : ProvidableLocal(defaultFactory)
