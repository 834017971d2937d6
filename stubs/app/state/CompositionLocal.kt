// Stand-ins for Compose's CompositionLocal classes under copied names: see
// androidx.compose.runtime.CompositionLocal.
package app.state

open class f3_2(defaultFactory: () -> Any?) : h1.f3_2(defaultFactory)

open class ProvidableLocal(defaultFactory: () -> Any?) : f3_2(defaultFactory)

open class e2_2(local: androidx.compose.runtime.CompositionLocal<Any?>, value: Any?) : h1.e2_2(local, value)

open class ProvidedValue(local: androidx.compose.runtime.CompositionLocal<Any?>, value: Any?) : e2_2(local, value)

/** ProvidableCompositionLocal and the dynamic local (LazyStateHolder, whose first-commit copy stays out) under copied names. */
open class ProvidableCompositionLocal(defaultFactory: () -> Any?) : ProvidableLocal(defaultFactory)

open class LazyStateHolder(defaultFactory: () -> Any?) : ProvidableCompositionLocal(defaultFactory)

open class CompositionLocal(defaultFactory: () -> Any?) : LazyStateHolder(defaultFactory)
