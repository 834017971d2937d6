// Stand-in for Compose runtime's composition-local helpers under the names that app/ui5 uses:
// handed on to the one composition-local stand-in (androidx.compose.runtime.CompositionLocal,
// app.state.ComposeRuntime.provide).
package runtime

typealias ProvidableLocal = app.state.ProvidableLocal

object CompositionHelpers {
    /** staticCompositionLocalOf */
    fun staticLocalOf(defaultFactory: () -> Any?): ProvidableLocal = app.state.CompositionLocal(defaultFactory)

    /** CompositionLocalProvider(value, content) */
    fun provide(value: app.state.ProvidedValue, content: Function2<*, *, *>, composer: ComposerApi, changed: Int) =
        app.state.ComposeRuntime.provide(arrayOf(value), content, composer as app.state.Composer, changed)
}
