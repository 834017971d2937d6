// Stand-ins for Compose's CompositionLocalMap and CompositionLocal under the app's copied names (package runtime).
package runtime

typealias CompositionLocalMap = app.state.CompositionLocalMap
typealias CompositionLocalKey<T> = androidx.compose.runtime.CompositionLocal<T>
