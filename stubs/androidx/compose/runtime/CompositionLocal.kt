// Stand-in for Compose's CompositionLocal: a value found by the composer among the values provided
// around the current call (CompositionLocalProvider), else made by the local's default factory.
// The obfuscated and copied names (h1.w_2, h1.f3_2, app.state.ProvidableLocal,
// app.state.CompositionLocal) join these by inheritance; factories make the last of them.
package androidx.compose.runtime

abstract class CompositionLocal<T>(private val defaultFactory: () -> T) {
    fun defaultValue(): T = defaultFactory()

    @Suppress("UNCHECKED_CAST")
    val current: T
        @Composable get() = currentComposer.j(this) as T
}

open class ProvidableCompositionLocal<T>(defaultFactory: () -> T) : CompositionLocal<T>(defaultFactory) {
    @Suppress("UNCHECKED_CAST")
    infix fun provides(value: T): app.state.ProvidedValue = app.state.ProvidedValue(this as CompositionLocal<Any?>, value)

    fun a(value: T): app.state.ProvidedValue = provides(value)
}

open class ProvidedValue<T>(val compositionLocal: CompositionLocal<T>, val value: T)

/** Typed for Kotlin callers; the object is the one local class behind every name (app.state.CompositionLocal). */
@Suppress("UNCHECKED_CAST")
fun <T> compositionLocalOf(defaultFactory: () -> T): ProvidableCompositionLocal<T> =
    app.state.CompositionLocal(defaultFactory) as ProvidableCompositionLocal<T>

@Suppress("UNCHECKED_CAST")
fun <T> staticCompositionLocalOf(defaultFactory: () -> T): ProvidableCompositionLocal<T> =
    app.state.CompositionLocal(defaultFactory) as ProvidableCompositionLocal<T>

@Composable
fun CompositionLocalProvider(vararg values: ProvidedValue<*>, content: @Composable () -> Unit) {
    currentComposer.provide(values, content)
}
